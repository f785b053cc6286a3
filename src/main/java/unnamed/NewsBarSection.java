package unnamed;

/**
 * The part of the news bar notification that an event comes from.
 */
public enum NewsBarSection {
    REFRESH_CLICK,
    ARTICLE_CLICK,
    BAR_CLICK
}
