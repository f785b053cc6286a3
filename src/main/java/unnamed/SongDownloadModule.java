package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;

/**
 * Container bindings of the free music song-download use cases: the file repository (one for the
 * app, so every watcher shares its observers), the song-download lookup, the downloads observer
 * (ServicesFactory) with the app's main coroutine scope, and UpdateSongDownloadUseCase
 * (ProviderModule). DefaultCategories loads it.
 */
public final class SongDownloadModule extends Lambda implements Function1 {
    public static final RequestConfig module = CoroutineBuilders.createModule(false, false, new SongDownloadModule(), 3);

    public SongDownloadModule() {
        super(1);
    }

    @Override
    public final Object invoke(Object receiver) {
        RequestConfig config = (RequestConfig) receiver;
        Intrinsics.checkNotNullParameter(config, "$receiver");
        add(config, FileWatcher.class, new Definition(0), BindingScope.Single);
        add(config, DownloadRepositoryHolder.class, new Definition(1), BindingScope.Factory);
        add(config, CoroutineScope.class, new Definition(2), BindingScope.Single);
        add(config, DownloadActionHandler.class, ServicesFactory.INSTANCE, BindingScope.Factory);
        add(config, UpdateSongDownloadUseCase.class, ProviderModule.INSTANCE, BindingScope.Factory);
        return Unit.INSTANCE;
    }

    private static void add(RequestConfig config, Class<?> type, TwoArgFunction definition, BindingScope kind) {
        BeanDefinition<?> bean = new BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(type));
        bean.definition = definition;
        bean.kind = kind;
        bean.options.strictMode = config.strictMode;
        bean.options.lenient = config.lenient;
        config.listeners.add(bean);
    }

    /** Builds the binding of its index from the container. */
    public static final class Definition extends Lambda implements TwoArgFunction {
        public final int index;

        public Definition(int index) {
            super(2);
            this.index = index;
        }

        @Override
        public Object invoke(Object receiver, Object params) {
            ObservableFormat scope = (ObservableFormat) receiver;
            switch (index) {
                case 0:
                    return new FileWatcher();
                case 1:
                    return new DownloadRepositoryHolder((DownloadRepository) scope.get(Reflection.getOrCreateKotlinClass(DownloadRepository.class), null, null));
                default:
                    return AppContext.getMainScope();
            }
        }
    }
}
