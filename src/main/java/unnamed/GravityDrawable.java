/*
 * Wraps another drawable and places it inside this drawable's bounds by a gravity, turning START
 * and END into LEFT or RIGHT from an RTL flag. The wrapped drawable, the gravity, the computed
 * placement rect and the color filter live in a ConstantState. Drawables made from that state
 * share them until mutate copies it. Each bounds change and each draw recomputes the placement
 * through applyGravity. Alpha, filter, state and visibility calls are passed on to the wrapped
 * drawable.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.opera.mini.pro.R;

public class GravityDrawable extends Drawable {

    /**
     * Shared with every drawable created from the same ConstantState until mutate replaces it with
     * a private copy.
     */
    public GravityDrawableState state;
    /**
     * Set by onStateChange when the state set holds R.attr.state_rtl, and read by applyGravity to
     * resolve START and END.
     */
    public boolean rtl;
    /**
     * Makes sure mutate copies the shared state at most once.
     */
    public boolean mutated;

    public GravityDrawable(Drawable drawable, int gravity) {
        this(new GravityDrawableState(drawable, gravity));
    }

    public static final class GravityDrawableState extends ConstantState {
        public final Drawable drawable;
        public final int gravity;
        /**
         * Output rect of Gravity.apply, then given to the wrapped drawable's setBounds.
         */
        public final Rect bounds = new Rect();
        public ColorFilter colorFilter;

        public GravityDrawableState(Drawable drawable, int gravity) {
            this.drawable = drawable;
            this.gravity = gravity;
        }

        /**
         * Copy used by mutate: it takes a fresh drawable from the wrapped drawable's own constant
         * state when one exists, otherwise reuses the same instance, and calls mutate on the
         * result.
         */
        public GravityDrawableState(GravityDrawableState origin) {
            ConstantState wrappedState = origin.drawable.getConstantState();
            drawable = (wrappedState != null ? wrappedState.newDrawable() : origin.drawable).mutate();
            gravity = origin.gravity;
            bounds.set(origin.bounds);
            colorFilter = origin.colorFilter;
        }

        @Override
        public Drawable newDrawable() {
            return new GravityDrawable(this);
        }

        @Override
        public int getChangingConfigurations() {
            // Reports no configuration changes that this state depends on.
            return 0;
        }
    }

    public GravityDrawable(GravityDrawableState state) {
        this.state = state;
        // Starts at the wrapped drawable's intrinsic size at the origin. When that differs from
        // the empty default bounds, setBounds runs onBoundsChange and so applyGravity.
        setBounds(
                0, 0, state.drawable.getIntrinsicWidth(), state.drawable.getIntrinsicHeight());
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        applyGravity();
    }

    @Override
    public void draw(Canvas canvas) {
        // Placement is recomputed here too, because the RTL flag can change without any change of
        // bounds.
        applyGravity();
        state.drawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        state.drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        state.colorFilter = colorFilter;
        // Kept in the shared state so getColorFilter can return it and copies made by mutate carry
        // it over.
        state.drawable.setColorFilter(colorFilter);
    }

    @Override
    public boolean onStateChange(int[] state) {
        boolean rtl = false;
        for (int s : state) {
            if (s == R.attr.state_rtl) {
                rtl = true;
                break;
            }
        }

        boolean dirtyRectChanged = this.rtl != rtl;
        this.rtl = rtl;

        if (dirtyRectChanged) {
            // force to redraw
            invalidateSelf();
        }

        // Non-short-circuit OR, so super.onStateChange runs even when the RTL flag changed.
        return super.onStateChange(state) | dirtyRectChanged;
    }

    @Override
    public boolean setState(int[] stateSet) {
        boolean changed = super.setState(stateSet);
        // super.setState runs first and reaches onStateChange, which updates rtl. The bitwise OR
        // makes sure the wrapped drawable still gets the state after super has already reported a
        // change.
        return state.drawable.setState(stateSet) | changed;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        return state.drawable.setVisible(visible, restart) | changed;
    }

    @Override
    @Deprecated
    public int getOpacity() {
        return state.drawable.getOpacity();
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }

    @Override
    public boolean isStateful() {
        // Always stateful, so setState keeps reaching this drawable and the RTL flag stays
        // current.
        return true;
    }

    @Override
    public int getIntrinsicWidth() {
        return state.drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return state.drawable.getIntrinsicHeight();
    }

    @Override
    public Drawable mutate() {
        // The base mutate returns this; only then is the state copied, and only on the first call.
        if (!mutated && super.mutate() == this) {
            state = new GravityDrawableState(state);
            mutated = true;
        }
        return this;
    }

    public void applyGravity() {
        GravityDrawableState state = this.state;
        boolean rtl = this.rtl;
        Rect bounds = getBounds();

        int gravity = state.gravity;
        // Resolve START/END into absolute LEFT/RIGHT for the current layout direction
        if ((gravity & Gravity.RELATIVE_LAYOUT_DIRECTION) != 0) {
            // START holds both the relative bit and the LEFT bit, so clearing it removes both. For
            // example, START with rtl true ends up as RIGHT.
            if ((gravity & Gravity.START) == Gravity.START) {
                gravity &= ~Gravity.START;
                if (!rtl) {
                    gravity |= Gravity.LEFT;
                } else {
                    gravity |= Gravity.RIGHT;
                }
            } else if ((gravity & Gravity.END) == Gravity.END) {
                gravity &= ~Gravity.END;
                if (!rtl) {
                    gravity |= Gravity.RIGHT;
                } else {
                    gravity |= Gravity.LEFT;
                }
            }
            // Leaves an absolute gravity for the Gravity.apply overload that takes no layout
            // direction.
            gravity &= ~Gravity.RELATIVE_LAYOUT_DIRECTION;
        }

        // Puts a rect of intrinsic size inside the bounds. For example, 20x20 with bounds
        // 0,0,100,50 and RIGHT|CENTER_VERTICAL gives 80,15,100,35.
        Gravity.apply(
                gravity,
                state.drawable.getIntrinsicWidth(),
                state.drawable.getIntrinsicHeight(),
                bounds, state.bounds);
        state.drawable.setBounds(state.bounds);
    }

    @Override
    public ColorFilter getColorFilter() {
        return state.colorFilter;
    }
}
