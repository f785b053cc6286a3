/*
 * Turns page-load progress reported on a 0 to 10000 scale into a 0 to 1 fraction and shows it on
 * the web view panel's progress bar, if the panel has one.
 */
package unnamed;

import com.opera.android.custom_views.PageLoadingProgressBar;
import com.opera.android.custom_views.sheet.WebViewPanel;

public final class WebViewProgressListener implements ProgressTracker.ProgressCallback {
    public final WebViewPanel panel;

    public WebViewProgressListener(final WebViewPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onProgress(final int progress) {
        if (this.panel.progressBar == null) {
            return;
        }
        // Example: 2500 becomes 0.25, 12000 is clamped to 1.0 and a negative value becomes 0.0.
        final float clampToRange = AppUtils2.clampToRange(progress / 10000.0f, 0.0f, 1.0f);
        // The field is read again into a local and checked for null, so the call below cannot hit
        // a bar that was cleared after the first check.
        final PageLoadingProgressBar progressBar = this.panel.progressBar;
        if (progressBar != null) {
            progressBar.setProgress(clampToRange, true);
        }
    }
}
