package unnamed;

/**
 * A span to put over the text between a start tag and an end tag, e.g. "&lt;bold&gt;" and
 * "&lt;/bold&gt;"; see AppUtils2.applySpanTags. While tags are applied, {@link #start} and
 * {@link #end} hold offsets, first in the input and then in the stripped text; -1 means missing.
 * Tags sort by their start offset.
 */
public class TagSpan implements Comparable<TagSpan> {
    public final String startTag;
    public final String endTag;
    public final Object span;
    public int start = -1;
    public int end = -1;

    public TagSpan(String startTag, String endTag, Object span) {
        this.startTag = startTag;
        this.endTag = endTag;
        this.span = span;
    }

    @Override
    public int compareTo(TagSpan other) {
        return Integer.compare(start, other.start);
    }
}
