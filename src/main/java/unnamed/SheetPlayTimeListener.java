package unnamed;

import com.opera.android.browser.Browser;
import com.opera.android.downloads.DownloadConfirmationSheet;
import com.opera.android.downloads.DownloadManager;

/**
 * Play time of a download played from its confirmation sheet, reported as the downloads list
 * reports it.
 */
public class SheetPlayTimeListener extends DownloadManager.PlayTimeReporter {
    public final DownloadConfirmationSheet sheet;
    public final Browser.RenderBackend backend;

    public SheetPlayTimeListener(DownloadConfirmationSheet sheet, Browser.RenderBackend backend) {
        this.sheet = sheet;
        this.backend = backend;
    }
}
