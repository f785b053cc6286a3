package unnamed;

import android.view.View;

import com.opera.android.downloads.DownloadConfirmationSheet;

/**
 * The download sheet's rename "done" button: ends editing the file name and takes the new name.
 */
public class RenameDoneListener implements View.OnClickListener {
    public final DownloadConfirmationSheet sheet;

    public RenameDoneListener(DownloadConfirmationSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        DownloadConfirmationSheet.finishRename(sheet, true);
    }
}
