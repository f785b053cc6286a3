package unnamed;

/**
 * How ad containers are drawn; the news style is the default.
 */
public enum DisplayStyle {
    OPERA_NEWS_STYLE,
    OPERA_MINI_STYLE
}
