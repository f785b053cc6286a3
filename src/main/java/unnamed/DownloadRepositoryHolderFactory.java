package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps the scope's DownloadRepository for the free-music view models.
 */
public final class DownloadRepositoryHolderFactory extends Lambda implements TwoArgFunction {
    public static final DownloadRepositoryHolderFactory INSTANCE = new DownloadRepositoryHolderFactory();

    public DownloadRepositoryHolderFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object params) {
        ObservableFormat scope = (ObservableFormat) receiver;
        ArgsHolder2 args = (ArgsHolder2) params;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(args, "it");
        return new DownloadRepositoryHolder((DownloadRepository) scope.get(Reflection.a(DownloadRepository.class), null, null));
    }
}
