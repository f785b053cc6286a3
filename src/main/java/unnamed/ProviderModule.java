/*
 * A singleton two-argument factory that builds an UpdateSongDownloadUseCase, looking up its
 * download repository and its file watcher in the given scope by Kotlin class. The receiver must
 * be an ObservableFormat and the second argument an ArgsHolder2, and neither may be null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ProviderModule extends Lambda implements TwoArgFunction {
    public static final ProviderModule INSTANCE = new ProviderModule();

    public ProviderModule() {
        // Declares an arity of 2 for the Kotlin lambda base.
        super(2);
    }

	public final Object invoke(Object receiver, Object params) {
        ObservableFormat scope = (ObservableFormat) receiver;
        ArgsHolder2 it = (ArgsHolder2) params;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");

        return new UpdateSongDownloadUseCase((DownloadRepository) scope.get(Reflection.getOrCreateKotlinClass(DownloadRepository.class), null, null),
               (FileWatcher) scope.get(Reflection.getOrCreateKotlinClass(FileWatcher.class), null, null));
    }
}
