package unnamed;

/** Where a reader page's extra section sits: above the article or below it. */
public enum SectionPosition {
    TOP,
    BOTTOM;

    public static AdSpaceType toSpace(SectionPosition position) { return position == TOP ? AdSpaceType.READER_MODE_TOP : AdSpaceType.READER_MODE_BOTTOM; }
}
