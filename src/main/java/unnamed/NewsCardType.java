package unnamed;

/**
 * The three card layouts a news item can take.
 */
public enum NewsCardType {
    NORMAL,
    MULTI_IMAGE,
    TOP_NEWS;
}
