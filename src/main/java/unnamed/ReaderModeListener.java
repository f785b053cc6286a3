/*
 * Implements the reader-mode dialog callback interface by keeping the given ReaderModeController,
 * and declares no methods of its own.
 */
package unnamed;

import com.opera.android.readermode.DefaultReaderModeDialog;

public class ReaderModeListener implements DefaultReaderModeDialog.ReaderModeDialogCallback {
    public final ReaderModeController presenter;

    public ReaderModeListener(ReaderModeController readerModeController) {
        this.presenter = readerModeController;
    }
}
