/*
 * Static shared state: a pending Lazy typeface and whether fonts have loaded.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceHolder {
    public static Lazy<? extends Typeface> pendingTypeface;
    public static boolean fontsLoaded;
}
