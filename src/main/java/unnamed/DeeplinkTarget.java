package unnamed;

/**
 * How a deeplink resolved, as the stats write it: one constant for each NewsfeedUriResult.
 * Numbered in declaration order: no wire values are recorded.
 */
public enum DeeplinkTarget implements BinaryMessage.WireEnum {
    SUCCESS,
    EMPTY_LINK,
    INVALID_SCHEME,
    INVALID_HOST,
    UNKNOWN_HOST,
    INVALID_PATH,
    NON_HIERARCHICAL_URI,
    NEWSFEED_ARTICLE_TRANSCODED_URL_EMPTY;

    @Override
    public int getValue() {
        return ordinal();
    }
}
