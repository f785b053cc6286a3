/*
 * Shows one drawable in every state and tints it with tintColor, using SRC_ATOP, whenever the
 * state set contains state_selected.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * State list drawable that is tinted while selected.
 */
public class TintedStateDrawable extends StateListDrawable {

    public int tintColor;

    public TintedStateDrawable(Drawable drawable, int color) {
        tintColor = color;
        addState(new int[] {android.R.attr.state_selected}, drawable);
        // The empty state set matches any state, so the drawable still shows when not selected.
        addState(new int[0], drawable);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public boolean onStateChange(int[] aStateSet) {
        boolean selected = false;
        for (int state : aStateSet) {
            if (state == android.R.attr.state_selected) {
                selected = true;
            }
        }

        if (selected) {
            super.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            // Clearing on every non-selected change removes the tint as soon as selection ends.
            super.clearColorFilter();
        }
        return super.onStateChange(aStateSet);
    }
}
