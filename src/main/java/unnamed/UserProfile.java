package unnamed;

/**
 * The user attached to stored reports: only an id, cleaned by sanitize before it is kept.
 */
public final class UserProfile {
    /** Longest id that is kept; longer ids are cut to this many chars. */
    public static final int MAX_LENGTH = 1024;

    public String userId;

    /** Trims the value and cuts it to MAX_LENGTH chars; null stays null. */
    public static String sanitize(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.length() > MAX_LENGTH ? trimmed.substring(0, MAX_LENGTH) : trimmed;
    }
}
