package unnamed;

/**
 * Lifecycle hooks that do nothing. Only refresh has an effect.
 */
public final class LifecycleCallbacks2 {
    public static void onCreate(DelegateManager rw) {}

    public static void onStart(DelegateManager rw) {}

    public static void onResume(DelegateManager rw) {}

    public static void onPause(DelegateManager rw) {}

    public static void onStop(DelegateManager rw) {}

    public static void onDestroy(DelegateManager rw) {}

    public static void onSaveInstanceState(DelegateManager rw) {}

    public static void onShown(DelegateManager rw) {}

    public static void onHidden(DelegateManager rw) {}

    public static void stop(DelegateManager rw) {}

    public static void destroy(DelegateManager rw) {}

	/**
	 * Signals true to the given callback.
	 *
	 * @param rw Wrapper
	 */

    public static void refresh(@SuppressWarnings("unused") DelegateManager rw, ResultCallback<Boolean> callback) {
        // A null callback is ignored.
        if (callback != null) {
            callback.onResult(Boolean.TRUE);
        }
    }
}
