package unnamed;

/**
 * How a deeplink was resolved: opened, or why it could not be.
 */
public enum NewsfeedUriResult {
    SUCCESS,
    EMPTY_LINK,
    INVALID_SCHEME,
    INVALID_HOST,
    UNKNOWN_HOST,
    INVALID_PATH,
    NON_HIERARCHICAL_URI,
    NEWSFEED_ARTICLE_TRANSCODED_URL_EMPTY
}
