package unnamed;

import com.opera.android.downloads.DownloadManager;

import java.lang.ref.WeakReference;

/** Starts a failed download again when the user asks for a retry. */
public class RetryController {
    public final DownloadManager downloadManager;

    public RetryController(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    public static void retry(RetryController controller, DownloadItem request) {
        controller.downloadManager.restart(request);
    }

    /** The retry of one download; the controller is held weakly. */
    public static final class RetryAction extends PendingAction {
        public final WeakReference<RetryController> controllerRef;
        public final DownloadItem request;

        public RetryAction(RetryController controller, DownloadItem request) {
            this.controllerRef = new WeakReference<>(controller);
            this.request = request;
        }

        @Override
        public void run() {
            RetryController controller = controllerRef.get();
            if (controller != null) {
                retry(controller, request);
            }
        }
    }
}
