package unnamed;

import android.content.Intent;
import android.view.View;

import com.opera.android.downloads.DownloadConfirmationSheet;

/** The download sheet's "remove old files" row: opens the system storage settings. */
public class RemoveFilesClickListener implements View.OnClickListener {
    public final DownloadConfirmationSheet sheet;
    public final Intent intent;

    public RemoveFilesClickListener(DownloadConfirmationSheet sheet, Intent intent) {
        this.sheet = sheet;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        sheet.getContext().startActivity(intent);
    }
}
