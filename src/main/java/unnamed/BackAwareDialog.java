/*
 * Alert dialog that, on a back press, sets its host fragment's wasCancelled flag before the normal
 * back handling runs.
 */
package unnamed;

import android.content.Context;

public class BackAwareDialog extends AlertDialogBuilder {
    public final DownloadExpiredLinkDialogFragment host;

    public BackAwareDialog(DownloadExpiredLinkDialogFragment host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    public void onBackPressed() {
        host.wasCancelled = true;
        super.onBackPressed();
    }
}
