package unnamed;

/**
 * Where a deeplink came from (IntentRouter posts REGULAR).
 */
public enum DeeplinkOrigin {
    REGULAR(DeeplinkSource.REGULAR);

    /** The stats' value for this origin. */
    public final DeeplinkSource type;

    DeeplinkOrigin(DeeplinkSource type) {
        this.type = type;
    }
}
