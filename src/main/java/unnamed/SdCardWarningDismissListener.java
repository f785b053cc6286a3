package unnamed;

import android.content.DialogInterface;

/**
 * Forgets the SD card warning once it closes, so onDestroyView has nothing left to dismiss.
 */
public class SdCardWarningDismissListener implements DialogInterface.OnDismissListener {
    public final FolderBrowserFragment fragment;

    public SdCardWarningDismissListener(FolderBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.warningDialog = null;
    }
}
