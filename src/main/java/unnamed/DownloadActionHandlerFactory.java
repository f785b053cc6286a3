package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a DownloadActionHandler; its file watches are launched in the app-wide main scope.
 */
public final class DownloadActionHandlerFactory extends Lambda implements TwoArgFunction {
    public static final DownloadActionHandlerFactory INSTANCE = new DownloadActionHandlerFactory();

    public DownloadActionHandlerFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object params) {
        ObservableFormat scope = (ObservableFormat) receiver;
        ArgsHolder2 args = (ArgsHolder2) params;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return new DownloadActionHandler((DownloadRepository) scope.get(Reflection.a(DownloadRepository.class), null, null),
                (FileWatcher) scope.get(Reflection.a(FileWatcher.class), null, null), AppContext.getMainScope());
    }
}
