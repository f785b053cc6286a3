package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Utility helper for moving a {@link View} around using
 * {@link ViewCompat#offsetTopAndBottom(View,  int)} and
 * {@link ViewCompat#offsetLeftAndRight(View,  int)}.
 * <p>
 * Offsets are applied relative to the stored layout position of the view.
 */
public class ViewOffsetHelper {
    public boolean horizontalOffsetEnabled;
    public int layoutLeft;
    public int layoutTop;
    public int leftOffset;
    public boolean verticalOffsetEnabled;
    public final View view;
    public int topOffset;

    public ViewOffsetHelper(View view) {
        this.verticalOffsetEnabled = true;
        this.horizontalOffsetEnabled = true;
        this.view = view;
    }

    /**
     * Moves the view so its distance from the stored layout position equals the wanted offset.
     * E.g. layoutTop 10, top 15, topOffset 8 moves it by 3.
     */
    public void applyOffsets() {
        ViewCompat.offsetTopAndBottom(this.view, this.topOffset - (this.view.getTop() - this.layoutTop));
        ViewCompat.offsetLeftAndRight(this.view, this.leftOffset - (this.view.getLeft() - this.layoutLeft));
    }

    /**
     * Returns false without moving anything when vertical offsets are disabled or the offset is
     * unchanged.
     */
    public boolean setTopOffset(int offset) {
        if (!this.verticalOffsetEnabled || this.topOffset == offset) {
            return false;
        }
        this.topOffset = offset;
        applyOffsets();
        return true;
    }
}
