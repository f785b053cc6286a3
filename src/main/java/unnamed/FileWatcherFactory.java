package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a FileWatcher for each handler that asks, so one page ending its file flow stops only its
 * own watches.
 */
public final class FileWatcherFactory extends Lambda implements TwoArgFunction {
    public static final FileWatcherFactory INSTANCE = new FileWatcherFactory();

    public FileWatcherFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object params) {
        ObservableFormat scope = (ObservableFormat) receiver;
        ArgsHolder2 args = (ArgsHolder2) params;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return new FileWatcher();
    }
}
