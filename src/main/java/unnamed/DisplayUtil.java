package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Converts sizes given in density-independent pixels to pixels of the device's display.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static float toPixels(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }
}
