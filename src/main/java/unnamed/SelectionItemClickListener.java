package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

public class SelectionItemClickListener extends SingleClickListener {
    public final SettingDialog dialog;
    public final View itemView;

    public SelectionItemClickListener(SettingDialog dialog,
                                      View itemView) {
        this.dialog = dialog;
        this.itemView = itemView;
    }

    @Override
    public void onSingleClick(View v) {
        final Fragment fragment = dialog;
        // Clicks are ignored while the dialog is detached, not added or being removed.
        if (fragment.isDetached() || !fragment.isAdded() || fragment.isRemoving()) return;
        final View existingSelectedView = dialog.radioGroup.findViewWithTag(
                dialog.selectedIndex);
        // Read before onChoiceClicked so the old view is still found by the previous tag.
        dialog.selectedIndex = (Integer) v.getTag();
        final View view = itemView;
        // Reselecting the current item only dismisses the dialog.
        if (view != existingSelectedView) {
            dialog.onChoiceClicked(view, existingSelectedView);
        }
        dialog.dismiss();
    }
}
