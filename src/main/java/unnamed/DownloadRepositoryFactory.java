/*
 * Each call resolves three dependencies from the receiver scope, each looked up by its Kotlin
 * class with no qualifier and no parameters. It then builds a new DownloadRepository from them.
 * The receiver must be an ObservableFormat, or the cast throws ClassCastException. The parameters
 * are ignored.
 */
package unnamed;

import android.app.Application;

import com.opera.android.downloads.DownloadManager;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Container definition of the DownloadRepository, from the song downloader, the DownloadManager
 * and the Application bound in the same container.
 */
public final class DownloadRepositoryFactory extends Lambda implements TwoArgFunction {

    public static final DownloadRepositoryFactory INSTANCE = new DownloadRepositoryFactory();

    public DownloadRepositoryFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object params) {
        ObservableFormat scope = (ObservableFormat) receiver;
        return new DownloadRepository(
                (DownloadManagerWrapper) scope.get(Reflection.getOrCreateKotlinClass(DownloadManagerWrapper.class), null, null),
                (DownloadManager) scope.get(Reflection.getOrCreateKotlinClass(DownloadManager.class), null, null),
                (Application) scope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null));
    }
}
