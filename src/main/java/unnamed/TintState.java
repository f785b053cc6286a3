package unnamed;

import android.content.res.ColorStateList;
import android.graphics.ColorFilter;

/**
 * The tint a view's drawables carry: the colour list, the colour last applied (0 before any) and
 * the filter made from it.
 */
public class TintState {
    public ColorStateList tintList;
    public int color;
    public ColorFilter colorFilter;

    /**
     * Whether the drawable state calls for another colour than the one applied. The colour itself
     * changes when the drawables are tinted again, so this only tells that they must be.
     */
    public boolean updateColor(int[] drawableState) {
        if (tintList == null) {
            return false;
        }
        return tintList.getColorForState(drawableState, -1) != color;
    }
}
