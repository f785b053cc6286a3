package unnamed;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.opera.android.downloads.DownloadsFragment;

/** Opens the low storage sheet of the downloads list fully, once the sheet has been laid out. */
public class ExpandSheetRunnable implements ViewUtils.LayoutListener {
    public final DownloadsFragment fragment;

    public ExpandSheetRunnable(DownloadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayout() {
        fragment.storageSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
