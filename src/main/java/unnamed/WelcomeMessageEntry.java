package unnamed;

/**
 * One pushed welcome message: its id, text, the postback id reported on use, and its action.
 */
public final class WelcomeMessageEntry {
    public final String id;
    public final String message;
    public final int postbackId;
    public final String action;

    public WelcomeMessageEntry(String id, String message, int postbackId, String action) {
        this.id = id;
        this.message = message;
        this.postbackId = postbackId;
        this.action = action;
    }
}
