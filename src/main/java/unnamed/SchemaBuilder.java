package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class SchemaBuilder extends Lambda implements Function1 {
    public static final SchemaBuilder ZERO_BUILDER = new SchemaBuilder(0);
    public static final SchemaBuilder ONE_BUILDER = new SchemaBuilder(1);
    public final int index;

    public SchemaBuilder(int index) {
        super(1);
        this.index = index;
    }

    @Override
    public final Object invoke(Object receiver) {
        BindingScope scope = BindingScope.Factory;
        // Both cases register a provider copying the receiver's strictMode and lenient flags; only
        // index 1 is marked as a view model.
        switch (this.index) {
            case 0:
                final RequestConfig $receiver = (RequestConfig) receiver;
                Intrinsics.checkNotNullParameter($receiver, "$receiver");
                ComponentFactory7 key = ComponentFactory7.INSTANCE;
                // The provider is keyed by the GetPlaylistUseCase class and uses the Factory scope, so
                // each request builds a fresh instance.
                BeanDefinition schemaPromotionProvider = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(GetPlaylistUseCase.class));
                schemaPromotionProvider.definition = key;
                schemaPromotionProvider.kind = scope;
                DefinitionOptions descriptor = schemaPromotionProvider.options;
                descriptor.strictMode = $receiver.strictMode;
                descriptor.lenient = $receiver.lenient;
                $receiver.listeners.add(schemaPromotionProvider);

                return Unit.INSTANCE;
            case 1:
                final RequestConfig $receiver2 = (RequestConfig) receiver;
                Intrinsics.checkNotNullParameter($receiver2, "$receiver");
                PlaylistViewModelDefinition key2 = PlaylistViewModelDefinition.INSTANCE;
                // Keyed by PlaylistViewModel with the same Factory scope as case 0.
                BeanDefinition schemaPromotionProvider2 = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(PlaylistViewModel.class));
                schemaPromotionProvider2.definition = key2;
                schemaPromotionProvider2.kind = scope;
                DefinitionOptions descriptor2 = schemaPromotionProvider2.options;
                descriptor2.strictMode = $receiver2.strictMode;
                descriptor2.lenient = $receiver2.lenient;
                $receiver2.listeners.add(schemaPromotionProvider2);

                // Unlike case 0, this provider is a view model.
                AsyncTasks.register(schemaPromotionProvider2);
                return Unit.INSTANCE;
            default:
                // Only indices 0 and 1 exist; any other index throws NullPointerException.
                throw null;
        }
    }
}
