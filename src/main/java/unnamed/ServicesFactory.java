package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds the song downloads observer (DownloadActionHandler) from three dependencies resolved from the receiver; the second argument
 * is checked for null but otherwise unused.
 */
public final class ServicesFactory extends Lambda implements Function2 {
    public static final ServicesFactory INSTANCE = new ServicesFactory();

    public ServicesFactory() {
        // The 2 is the arity passed to the base, matching invoke's two arguments.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object args) {
        ObservableFormat $receiver = (ObservableFormat) receiver;
        ArgsHolder2 it = (ArgsHolder2) args;
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        return new DownloadActionHandler((DownloadRepository) $receiver.get(Reflection.getOrCreateKotlinClass(DownloadRepository.class), null, null), (FileWatcher) $receiver.get(Reflection.getOrCreateKotlinClass(FileWatcher.class), null, null), (CoroutineScope) $receiver.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), null, null));
    }
}
