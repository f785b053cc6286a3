package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * What one navigation bar button shows: its action, whether it is enabled, and whether a
 * notification circle is drawn on it (the NOTIFICATION_OVER_* actions, which have no glyph of
 * their own and keep the button's current one).
 */
public final class ValueHolder2 {

    public final ToolbarAction action;
    public final boolean enabled;
    public final boolean hasCircle;

    public ValueHolder2(ToolbarAction action, boolean enabled) {
        this.action = action;
        this.enabled = enabled;
        this.hasCircle = action == ToolbarAction.NOTIFICATION_OVER_FORWARD
                || action == ToolbarAction.NOTIFICATION_OVER_BACK;
    }

    /**
     * Puts the action's glyph, tinted, on the button. An action without a glyph leaves the
     * button's drawable as it is.
     */
    public void applyTo(ImageView button, ColorStateList iconTint) {
        if (action.iconResId == -1) {
            return;
        }
        Drawable drawable = GlyphDrawableLoader.loadGlyphDrawable(button.getContext(), action.iconResId);
        if (drawable != null && iconTint != null) {
            drawable = drawable.mutate();
            drawable.setTintList(iconTint);
        }
        button.setImageDrawable(drawable);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ValueHolder2)) {
            return false;
        }
        ValueHolder2 other = (ValueHolder2) o;
        return action == other.action && enabled == other.enabled;
    }

    @Override
    public int hashCode() {
        return (action == null ? 0 : action.hashCode()) * 31 + (enabled ? 1 : 0);
    }
}
