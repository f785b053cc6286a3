package unnamed;

import android.content.Context;

/**
 * The screen's density class in dots per inch.
 */
public class DisplayInfo {
    public final int size;

    public DisplayInfo(Context context) {
        this.size = context.getResources().getDisplayMetrics().densityDpi;
    }
}
