package unnamed;

/**
 * A permission request waiting for the system's answer: the permission, the request code it was
 * asked under, who hears the result, and the texts (string resources, 0 for none) of the dialogs
 * that may come before it: a title and rationale, and the message shown once it was denied.
 */
public class PendingRequest {
    public final String permission;
    public final int requestCode;
    public final PermissionCallback callback;
    public final int titleRes;
    public final int rationaleRes;
    public final int deniedRes;

    public PendingRequest(String permission, int requestCode, PermissionCallback callback,
                          int titleRes, int rationaleRes, int deniedRes) {
        this.permission = permission;
        this.requestCode = requestCode;
        this.callback = callback;
        this.titleRes = titleRes;
        this.rationaleRes = rationaleRes;
        this.deniedRes = deniedRes;
    }
}
