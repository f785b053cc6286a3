package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class GsonBuilderFunction extends Lambda implements Function2 {
    public static final GsonBuilderFunction INSTANCE = new GsonBuilderFunction();

    public GsonBuilderFunction() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object arg1) {
        ObservableFormat $receiver = (ObservableFormat) receiver;
        ArgsHolder2 it = (ArgsHolder2) arg1;
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // Same configuration as GsonBuilder().serializeNulls().create()
        Excluder excluder = Excluder.DEFAULT;
        LongSerializationPolicy longPolicy = LongSerializationPolicy.DEFAULT;
        FieldNamingPolicy namingPolicy = FieldNamingPolicy.IDENTITY;
        HashMap instanceCreators = new HashMap<>();
        ArrayList<TypeAdapterFactory> factories = new ArrayList<>();
        ArrayList<TypeAdapterFactory> hierarchyFactories = new ArrayList<>();
        // Capacity leaves room for three extra factories; both lists are empty here, so the
        // reversals add nothing.
        ArrayList<TypeAdapterFactory> allFactories = new ArrayList<>(hierarchyFactories.size() + factories.size() + 3);
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        // The two 2 arguments are Gson's default date styles; a null date pattern means none is
        // set.
        Gson create = new Gson(excluder, namingPolicy, instanceCreators, true, false, false, true, false, false, false, longPolicy, null, 2, 2, factories, hierarchyFactories, allFactories);
        Intrinsics.checkNotNullExpressionValue(create, "GsonBuilder().serializeNulls().create()");
        return create;
    }
}
