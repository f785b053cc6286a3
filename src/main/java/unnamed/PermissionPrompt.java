package unnamed;

/**
 * A page's request for a permission: what it asks for, and the answers the user can give.
 */
public final class PermissionPrompt {
    private PermissionPrompt() {
    }

    /** The permissions a page can ask for. */
    public enum PermissionType {
        UserMediaPermission,
        GeolocationPermission
    }

    /** Receives the user's answer to a page's prompt. */
    public interface Callback {
        void allow();

        /** Grants only the listed resources (camera, microphone). */
        void allowResources(String[] resources);

        void deny();

        void cancel();
    }

    /** Hears whether an Android permission was granted. */
    public interface PermissionCallback {
        void onAllow();

        void onDeny();
    }
}
