/*
 * Constant state for wrapped drawables. It holds the wrapped drawable's state together with a tint
 * and a tint mode, so each new copy starts with the same settings. newDrawable creates the API 21
 * variant on Lollipop and later, and the base wrapper on earlier versions.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class WrappedDrawableState extends Drawable.ConstantState {
    public int baseChangingConfigs;
    public ColorStateList tint = null;
    public PorterDuff.Mode tintMode = WrappedDrawable.DEFAULT_TINT_MODE;
    public Drawable.ConstantState wrappedState;

    /**
     * A null source keeps the defaults: no tint, the default tint mode and no wrapped state. A
     * copy shares the wrapped state and the tint objects rather than cloning them.
     */
    public WrappedDrawableState(WrappedDrawableState state) {
        if (state != null) {
            this.baseChangingConfigs = state.baseChangingConfigs;
            this.wrappedState = state.wrappedState;
            this.tint = state.tint;
            this.tintMode = state.tintMode;
        }
    }

    @Override
    public int getChangingConfigurations() {
        // Combines this state's own changing configurations with those of the wrapped state; for
        // example, 0x1 combined with 0x4 gives 0x5.
        return this.baseChangingConfigs | (this.wrappedState != null ? this.wrappedState.getChangingConfigurations() : 0);
    }

    @Override
    public Drawable newDrawable() {
        // Delegates with null resources.
        return newDrawable(null);
    }

    @Override
    public Drawable newDrawable(Resources resources) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new WrappedDrawableApi21(this, resources);
        }
        return new WrappedDrawable(this, resources);
    }
}
