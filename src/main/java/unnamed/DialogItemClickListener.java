package unnamed;

import android.view.View;

public class DialogItemClickListener implements View.OnClickListener {

    public final LanguageRegionDialog fragment;

    public DialogItemClickListener(LanguageRegionDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored when isDetached() is set, isAdded() is false, or selection is blocked.
        if (fragment.isDetached() || !fragment.isAdded()) {
            return;
        }
        if (fragment.isRemoving()) {
            return;
        }
        // The view tag must be a RegionItem, otherwise the cast throws.
        fragment.selectedItem = (LanguageRegionDialog.RegionItem) v.getTag();
        fragment.dismiss();
    }

}
