/*
 * Decides once, when the class loads, whether the code runs on a real Android runtime. It probes
 * for libcore.io.Memory and for Robolectric, keeps both results in static fields, and isAndroid
 * combines them.
 */
package unnamed;

public final class AndroidRuntimeCheck {
    public static final Class<?> memoryClass;
    public static final boolean robolectricPresent;

    static {
        Class<?> robolectric = null;
        Class<?> memory = null;
        // Throwable is caught, not just ClassNotFoundException, so linkage or initialization
        // errors during a probe also leave the class unset.
        try {
            memory = Class.forName("libcore.io.Memory");
        } catch (Throwable t) {
            // class not available
        }
        memoryClass = memory;
        try {
            robolectric = Class.forName("org.robolectric.Robolectric");
        } catch (Throwable t) {
            // class not available
        }
        robolectricPresent = robolectric != null;
    }

    public static boolean isAndroid() {
        return memoryClass != null && !robolectricPresent;
    }

}
