/*
 * Pairs a start and end offset with an apply step that subclasses run against a DatabaseHandle.
 */
package unnamed;

public abstract class LayoutSpec {
    public final int startOffset;
    public final int endOffset;

    public LayoutSpec(int startOffset, int endOffset) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    public abstract void apply(DatabaseHandle handle);
}
