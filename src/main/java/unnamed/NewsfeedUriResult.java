package unnamed;

/**
 * How a deeplink was resolved: opened, or why it could not be.
 */
public enum NewsfeedUriResult {
    SUCCESS(DeeplinkTarget.SUCCESS),
    EMPTY_LINK(DeeplinkTarget.EMPTY_LINK),
    INVALID_SCHEME(DeeplinkTarget.INVALID_SCHEME),
    INVALID_HOST(DeeplinkTarget.INVALID_HOST),
    UNKNOWN_HOST(DeeplinkTarget.UNKNOWN_HOST),
    INVALID_PATH(DeeplinkTarget.INVALID_PATH),
    NON_HIERARCHICAL_URI(DeeplinkTarget.NON_HIERARCHICAL_URI),
    NEWSFEED_ARTICLE_TRANSCODED_URL_EMPTY(DeeplinkTarget.NEWSFEED_ARTICLE_TRANSCODED_URL_EMPTY);

    /** The stats' value for this result. */
    public final DeeplinkTarget type;

    NewsfeedUriResult(DeeplinkTarget type) {
        this.type = type;
    }
}
