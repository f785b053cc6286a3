package unnamed;

import android.content.res.ColorStateList;
import android.graphics.ColorFilter;

/**
 * The tint of a view's drawables: the color state list (null for no tint), the color it gives
 * for the view's current state, the filter that applies that color, and the list read from the
 * view's attributes.
 */
public class TintState {
    public int color;
    public ColorStateList tintList;
    public ColorStateList original;
    public ColorFilter colorFilter;

    /**
     * Takes the color of the list for the drawable state; answers whether it changed.
     */
    public boolean updateColor(int[] drawableState) {
        int newColor = tintList == null ? 0 : tintList.getColorForState(drawableState, tintList.getDefaultColor());
        if (newColor == color) {
            return false;
        }
        color = newColor;
        return true;
    }
}
