/*
 * Gives onStarted an empty body so subclasses need not implement it.
 */
package unnamed;

public abstract class PermissionCallback implements ToggleListener {

    @Override
    public void onStarted() {
    }
}
