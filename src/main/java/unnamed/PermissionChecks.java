/*
 * Four yes-or-no queries about a permission's state.
 */
package unnamed;

public interface PermissionChecks {
    boolean isBlocked();

    boolean isDenied();

    boolean isGranted();

    boolean isRationaleNeeded();
}
