package unnamed;

import android.content.DialogInterface;

/**
 * OK on the SD card warning: the SD card folder now open is chosen, as the picker's result is on
 * API 21 and up.
 */
public class SdCardWarningConfirmListener implements DialogInterface.OnClickListener {
    public final FolderBrowserFragment fragment;

    public SdCardWarningConfirmListener(FolderBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FolderBrowserFragment.onFolderChosen(fragment, fragment.currentFolder);
    }
}
