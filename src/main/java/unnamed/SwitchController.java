package unnamed;

import com.opera.android.readermode.SwitchToReaderModeDialog;

/**
 * The reader mode controller as the switch-to-reader-mode dialog reaches it: the dialog's callback
 * carries its owner, which carries the controller that switches the tab and counts the showings.
 */
public class SwitchController {
    public final ReaderModeController controller;

    public SwitchController(ReaderModeController controller) {
        this.controller = controller;
    }

    public static class Callback implements SwitchToReaderModeDialog.SwitchToReaderModeDialogCallback {
        public final SwitchController owner;

        public Callback(SwitchController owner) {
            this.owner = owner;
        }
    }
}
