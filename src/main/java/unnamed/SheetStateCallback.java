package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.opera.android.downloads.DownloadsFragment;

/**
 * Reveals the details of the low storage sheet as it is pulled open: none at the peek height, all
 * when fully open.
 */
public class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final DownloadsFragment fragment;

    public SheetStateCallback(DownloadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(@NonNull View sheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            fragment.storageWarningSheet.applyProgress(1f);
        } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            fragment.storageWarningSheet.applyProgress(0f);
        }
    }

    @Override
    public void onSlide(@NonNull View sheet, float slideOffset) {
        // The offset runs from -1 (hidden) through 0 (peek height) to 1 (open).
        fragment.storageWarningSheet.applyProgress(Math.max(0f, Math.min(1f, slideOffset)));
    }
}
