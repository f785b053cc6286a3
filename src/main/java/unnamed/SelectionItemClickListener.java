package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

public class SelectionItemClickListener extends SingleClickListener {
    public final SelectionDialog dialog;
    public final View itemView;

    public SelectionItemClickListener(SelectionDialog dialog,
                                      View itemView) {
        this.dialog = dialog;
        this.itemView = itemView;
    }

    @Override
    public void onSingleClick(View v) {
        final Fragment fragment = dialog;
        // Clicks are ignored while the dialog is locked or when the fragment checks F and F1 fail.
        if (fragment.isDetached() || !fragment.isAdded() || dialog.locked) return;
        final View existingSelectedView = dialog.container.findViewWithTag(
                dialog.selectedTag);
        // Read before updateSelection so the old view is still found by the previous tag.
        dialog.selectedTag = (Integer) v.getTag();
        final View view = itemView;
        // Reselecting the current item only dismisses the dialog.
        if (view != existingSelectedView) {
            dialog.updateSelection(view, existingSelectedView);
        }
        dialog.dismiss();
    }
}
