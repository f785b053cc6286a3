/*
 * Wraps another drawable and draws it mirrored horizontally across its own bounds while its state
 * set contains R.attr.state_rtl. Alpha, color filter, state, visibility and bounds changes are
 * forwarded to the wrapped drawable, and intrinsic size and opacity come from it, so the wrapper
 * can stand in for it in layouts.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.opera.mini.pro.R;

public class MirroredDrawable extends Drawable {

    public final Drawable wrappedDrawable;

    /**
     * Written only in onStateChange and read in draw.
     */
    public boolean isRtl;
    /**
     * Kept so that getColorFilter can answer without asking the wrapped drawable.
     */
    public ColorFilter colorFilter;

    public MirroredDrawable(Drawable wrappedDrawable) {
        this.wrappedDrawable = wrappedDrawable;

        // Starts the wrapper at the wrapped drawable's size; onBoundsChange keeps the two in step
        // afterwards.
        setBounds(wrappedDrawable.getBounds());
    }

    @Override
    public void draw(Canvas canvas) {
        // The save and restore pair keeps the mirroring transform from leaking into whatever the
        // canvas draws next.
        canvas.save();

        Rect bounds = getBounds();
        if (isRtl) {
            // Mirrors horizontally so that x maps to bounds.left plus bounds.right minus x. With
            // bounds 0 to 100, x = 10 draws at 90.
            canvas.translate(bounds.left + bounds.right, 0);
            canvas.scale(-1, 1);
        }

        wrappedDrawable.draw(canvas);

        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        wrappedDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        wrappedDrawable.setColorFilter(colorFilter);
    }

    @Override
    @Deprecated
    public int getOpacity() {
        return wrappedDrawable.getOpacity();
    }

    @Override
    public boolean onStateChange(int[] state) {
        // Any occurrence of the RTL attribute in the set turns mirroring on, and its absence turns
        // it off.
        boolean isRtl = false;

        for (int stateValue : state) {
            if (stateValue == R.attr.state_rtl) {
                isRtl = true;
                break;
            }
        }

        boolean rtlStateChanged = this.isRtl != isRtl;
        this.isRtl = isRtl;

        // Redraws only when the direction actually flips, since other state changes leave the
        // mirroring as it was.
        if (rtlStateChanged) {
            invalidateSelf();
        }

        return super.onStateChange(state) | rtlStateChanged;
    }

    @Override
    public boolean setState(int[] stateSet) {
        boolean stateChanged = super.setState(stateSet);
        // The non-short-circuit | ensures that the wrapped drawable's setState always runs; the
        // result reports whether either drawable changed.
        return wrappedDrawable.setState(stateSet) | stateChanged;
    }

    @Override
    public boolean isStateful() {
        // Returning true makes the framework pass view state to this drawable, which is how
        // onStateChange sees the RTL attribute.
        return true;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean visibilityChanged = super.setVisible(visible, restart);
        return wrappedDrawable.setVisible(visible, restart) | visibilityChanged;
    }

    @Override
    public int getIntrinsicWidth() {
        return wrappedDrawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrappedDrawable.getIntrinsicHeight();
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        wrappedDrawable.setBounds(bounds);
    }

}
