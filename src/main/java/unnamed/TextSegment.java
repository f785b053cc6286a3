/*
 * State for a TokenIterator over a piece of text: the matcher and limit come from the RangeSpec,
 * scanning starts at index 0, and finished is fixed at false.
 */
package unnamed;

public final class TextSegment extends TokenIterator {

    public final ConfigHolder3 owner;
    public final CharMatcher token;
    public final boolean finished;
    public int start = 0;
    public int limit;
    public final CharSequence text;

    public TextSegment(ConfigHolder3 configHolder3, RangeSpec rangeSpec, CharSequence charSequence) {
        this.owner = configHolder3;
        this.token = rangeSpec.mode;
        this.finished = false;
        this.limit = rangeSpec.limit;
        this.text = charSequence;
    }
}
