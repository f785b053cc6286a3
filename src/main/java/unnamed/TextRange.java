/*
 * An immutable pair of a character sequence and a start offset.
 */
package unnamed;

public class TextRange {
    public final CharSequence text;
    public final int start;

    public TextRange(CharSequence text, int start) {
        this.text = text;
        this.start = start;
    }
}
