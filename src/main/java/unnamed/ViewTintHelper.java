/*
 * Tints a view's drawables from a ColorStateList held in a TintState. For each slot it caches the
 * drawable last tinted, so an unchanged drawable is not filtered again. applyTint resolves the
 * colour for a drawable state; a changed colour rebuilds the MULTIPLY filter and forces a re-tint.
 * reset and clearDrawables empty the cache, so the next applyTint re-tints. refreshState and
 * setColor update the colour through TintState and invalidate the view when it reports a change.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import java.util.Arrays;

/**
 * Applies a color tint to a view's drawables.
 */
public final class ViewTintHelper {
    public final View view;
    public final TintState state;
    public final Drawable[] drawables;
    /** The colour of the filter last made; the state's colour moves ahead of it on state changes. */
    public int appliedColor;

    public ViewTintHelper(View view, int numDrawables) {
        this.view = view;
        this.state = new TintState();
        // One cache slot per drawable, so drawableIndex must be below numDrawables.
        this.drawables = new Drawable[numDrawables];
    }

    public void clearDrawables() {
        Arrays.fill(this.drawables, null);
    }

    public void applyStyle(TypedArray appearance, int id) {
        state.color = 0;
        state.tintList = appearance.getColorStateList(id);
    }

    public void reset() {
        this.state.color = 0;
        this.clearDrawables();
        this.view.invalidate();
    }

    public void applyBackground(Drawable background) {
        if (background != null) {
            this.applyTint(this.view.getDrawableState(), 0, background);
        }
    }

    public void refreshState() {
        if (this.state.updateColor(this.view.getDrawableState()))
            this.view.invalidate();
    }

    public void setColor(ColorStateList tintColors) {
        int[] drawableState = this.view.getDrawableState();
        state.tintList = tintColors;
        if (state.updateColor(drawableState))
            this.view.invalidate();
    }

    public final void applyTint(int[] state, int drawableIndex, Drawable drawable) {
        TintState state2 = this.state;

        Drawable current = drawables[drawableIndex];
        ColorStateList tintList = state2.tintList;
        if (tintList != null) {
            // A state with no matching entry falls back to -1, which is opaque white as an ARGB
            // int.
            int color = tintList.getColorForState(state, -1);
            // appliedColor starts at 0, so the first resolved colour counts as new unless it is 0.
            if (color != this.appliedColor) {
                this.appliedColor = color;
                state2.color = color;
                // With no filter yet and a colour of -1, no filter is built, so white leaves the
                // drawable untinted; any other new colour gets a fresh MULTIPLY filter.
                state2.colorFilter = state2.colorFilter == null && color == -1 ? null :
                    new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
                // Clearing current forces the drawable below to be re-tinted, even if it is the
                // one already cached.
                current = null;
            }
            if (drawable != current) {
                // mutate gives the drawable its own state, so the filter does not spread to other
                // drawables that share its constant state.
                drawable.mutate();
                // Before Lollipop, a ColorDrawable has its colour replaced instead of being
                // filtered.
                if (drawable instanceof ColorDrawable && (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {
                    ((ColorDrawable)drawable).setColor(color);
                } else {
                    drawable.setColorFilter(state2.colorFilter);
                }
            }
        }

        // The slot is updated even without a tint list, so it always records the latest drawable.
        drawables[drawableIndex] = drawable;
    }
}
