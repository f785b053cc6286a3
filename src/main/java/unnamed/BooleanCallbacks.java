/*
 * Groups a nested listener that receives a single boolean result.
 */
package unnamed;

public interface BooleanCallbacks {
    interface BooleanResultListener {
        void onResult(boolean yes);
    }
}
