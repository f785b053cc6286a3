/*
 * An alert dialog bound to a download confirmation sheet that detaches itself from the sheet when
 * dismissed.
 */
package unnamed;

import android.content.Context;

import com.opera.android.downloads.DownloadConfirmationSheet;

public class DownloadConfirmationDialog extends AlertDialogBuilder
{
    public final DownloadConfirmationSheet sheet;
    
    public DownloadConfirmationDialog(final DownloadConfirmationSheet sheet, final Context context) {
        super(context);
        this.sheet = sheet;
    }
    
    @Override
    public void dismiss() {
        // The sheet's reference is cleared before the normal dismissal runs.
        this.sheet.overwriteDialog = null;
        super.dismiss();
    }
}
