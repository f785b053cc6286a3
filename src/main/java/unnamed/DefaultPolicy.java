/*
 * Policy that never enables a load request and allows it unbounded delay.
 */
package unnamed;

public final class DefaultPolicy {
    public static boolean isEnabled(Activity2.LoadRequest request) {
        return false;
    }

    public static long getMaxDelay(Activity2.LoadRequest request) {
        return Long.MAX_VALUE;
    }
}
