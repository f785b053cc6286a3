package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Small layout helpers. */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    /** Whether the view went through at least one layout since it was last attached. */
    public static boolean isLaidOut(View view) {
        return view.isLaidOut();
    }

    /**
     * Moves the view vertically by offset, measured from previousOffset (its resting place), and
     * keeps it inside the container: a floating view may leave the container only by its own
     * height, a sticky one not at all. Returns the translation applied.
     */
    public static int offsetView(ViewGroup container, View view, boolean sticky, int previousOffset, int offset) {
        int translation = offset - previousOffset;
        int min = sticky ? -view.getTop() : -view.getTop() - view.getHeight();
        int max = sticky ? container.getHeight() - view.getBottom() : container.getHeight() - view.getTop();
        if (translation < min) {
            translation = min;
        } else if (translation > max) {
            translation = max;
        }
        view.setTranslationY(translation);
        return translation;
    }
}
