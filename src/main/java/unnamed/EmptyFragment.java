/*
 * Dialog fragment whose selection-change callback does nothing.
 */
package unnamed;

import android.annotation.SuppressLint;

@SuppressLint("ValidFragment")
public class EmptyFragment extends BaseDialogFragment {

    public void onSelectionChanged(int selectionCount, boolean isSelectionActive) {
    }
}
