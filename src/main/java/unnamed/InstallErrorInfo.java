/*
 * Fills two static maps, once when the class loads, from the negative in-app update install error
 * codes to a short description and to the code's constant name. Every add call writes the same key
 * into both maps. A code that was never added gets null from either map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Texts for the in-app update install error codes: a short description and the name of the code,
 * which is also its anchor in the public reference page of InstallErrorCode.
 */
public final class InstallErrorInfo {
    /**
     * Keyed by the error code, so -4 maps to the text about a malformed request.
     */
    public static final Map<Integer, String> descriptions = new HashMap<>();
    /**
     * The constant name, e.g. -7 maps to ERROR_DOWNLOAD_NOT_PRESENT.
     */
    public static final Map<Integer, String> anchors = new HashMap<>();

    static {
        add(-2, "ERROR_UNKNOWN", "An unknown error occurred.");
        add(-3, "ERROR_API_NOT_AVAILABLE", "The API is not available on this device.");
        add(-4, "ERROR_INVALID_REQUEST", "The request that was sent by the app is malformed.");
        add(-5, "ERROR_INSTALL_UNAVAILABLE", "The install is unavailable to this user or device.");
        add(-6, "ERROR_INSTALL_NOT_ALLOWED",
                "The download/install is not allowed, due to the current device state.");
        add(-7, "ERROR_DOWNLOAD_NOT_PRESENT",
                "The install/update has not been (fully) downloaded yet.");
        add(-8, "ERROR_INSTALL_IN_PROGRESS", "The install is already in progress.");
        add(-9, "ERROR_PLAY_STORE_NOT_FOUND", "The Play Store app is either not installed or not the official version.");
        add(-10, "ERROR_APP_NOT_OWNED", "The app is not owned by any user on this device.");
        add(-100, "ERROR_INTERNAL_ERROR", "An internal error happened in the Play Store.");
    }

    private InstallErrorInfo() {
    }

    /**
     * A code added twice would overwrite its earlier entry in both maps.
     */
    private static void add(int code, String name, String description) {
        descriptions.put(code, description);
        anchors.put(code, name);
    }
}
