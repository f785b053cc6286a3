package unnamed;

/**
 * The size an ad slot shows its ads in; the ads config names it by styleName (any case).
 */
public enum AdStyle {
    BIG("big"),
    SMALL("small"),
    UNSPECIFIED("unspecified");

    public final String styleName;

    AdStyle(String styleName) {
        this.styleName = styleName;
    }
}
