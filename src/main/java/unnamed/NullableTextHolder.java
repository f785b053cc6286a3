/*
 * Pairs a cache entry with a mutable index; getText returns the entry's tag, or an empty string
 * when it is null.
 */
package unnamed;

public class NullableTextHolder {
    public final CacheEntry2 source;
    public int index;

    public NullableTextHolder(CacheEntry2 source, int index) {
        this.source = source;
        this.index = index;
    }

    public String getText() {
        String tag = this.source.tag;
        return tag != null ? tag : "";
    }
}
