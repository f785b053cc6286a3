package unnamed;

/**
 * Told whether a requested permission was granted (onStarted is called by nothing).
 */
public interface ToggleListener {
    void onStarted();

    void onPermissionResult(boolean granted);
}
