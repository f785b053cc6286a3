/*
 * Value holder for a glyph's segments, delimiter, weight, font family and label, whose hash
 * depends only on delimiter, label and family.
 */
package unnamed;

import java.util.List;

public class GlyphKey {
    public final List<ShapeElement> segments;
    public final char delimiter;
    public final double weight;
    public final String family;
    public final String label;

    public GlyphKey(List<ShapeElement> segments, char delimiter, double size, double weight, String family, String label) {
        this.segments = segments;
        this.delimiter = delimiter;
        this.weight = weight;
        this.family = family;
        this.label = label;
    }

    /**
     * Seeds StringUtils.hashStep with the delimiter's char code times 31 and the label, then adds
     * family.hashCode(); a null family throws NullPointerException here.
     */
    public static int computeHash(char delimiter, String label, String family) {
        int result = StringUtils.hashStep(label, (delimiter + 0) * 31, 31);
        return family.hashCode() + result;
    }

    @Override
    public int hashCode() {
        return computeHash(this.delimiter, this.label, this.family);

    }
}
