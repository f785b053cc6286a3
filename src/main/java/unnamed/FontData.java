package unnamed;

/**
 * A font of an animation: its family, name, style and ascent.
 */
public final class FontData {
    public final String family;
    public final String name;
    public final String style;
    public final float ascent;

    public FontData(String family, String name, String style, float ascent) {
        this.family = family;
        this.name = name;
        this.style = style;
        this.ascent = ascent;
    }
}
