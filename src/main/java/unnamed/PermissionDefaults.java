package unnamed;

/**
 * What a permission prompt callback does for a call that its kind of prompt never makes.
 */
public final class PermissionDefaults {
    private PermissionDefaults() {
    }

    /**
     * Only prompts that grant by resource (camera, microphone) allow a list of resources; any
     * other callback getting it is a programming error.
     */
    public static void allowResources(PermissionPrompt.Callback callback, String[] resources) {
        throw new IllegalStateException("Unexpected method call");
    }
}
