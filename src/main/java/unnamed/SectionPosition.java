package unnamed;

/** Where a reader page's extra section sits: above the article or below it. */
public enum SectionPosition {
    TOP,
    BOTTOM
}
