package unnamed;

import android.view.View;

/**
 * A choice in the file browser's layout mode dialog: the view's tag holds the mode. Picking it
 * closes the dialog and, when the mode changes, relays out the list in the new mode.
 */
public class LayoutModeClickListener implements View.OnClickListener {
    public final FileBrowserFragment fragment;
    public final AlertDialogBuilder dialog;

    public LayoutModeClickListener(FileBrowserFragment fragment, AlertDialogBuilder dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        int mode = (Integer) view.getTag();
        if (mode == fragment.layoutMode) {
            return;
        }
        fragment.saveScrollPosition();
        fragment.layoutMode = mode;
        fragment.applyLayoutManager();
        fragment.refreshViews();
    }
}
