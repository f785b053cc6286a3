package unnamed;

import android.view.View;

/**
 * Moves a view within the host container. Sticky chooses how the offset is applied.
 */
public class ScrollOffsetHelper {
    public final OffsetListener anchor;
    public final OffsetHost host;
    public int offset;
    public int previousOffset;
    public final boolean sticky;

    public ScrollOffsetHelper(OffsetHost host, OffsetListener anchor, boolean sticky) {
        this.host = host;
        this.anchor = anchor;
        this.sticky = sticky;
    }

    public static ScrollOffsetHelper createFloating(OffsetHost host, OffsetListener anchor) {
        return new ScrollOffsetHelper(host, anchor, false);
    }

    public static ScrollOffsetHelper createSticky(OffsetHost host, OffsetListener anchor) {
        return new ScrollOffsetHelper(host, anchor, true);
    }

    public void applyScroll(View view, int dy) {
        // Adds dy to the running offset before applying it, and passes the result on to the
        // anchor.
        this.anchor.onOffsetChanged(LayoutUtils.offsetView(this.host.container, view, this.sticky, this.previousOffset, this.offset += dy));
    }

    public ScrollOffsetHelper setOffset(View view, int previousOffset, int offset) {
        this.previousOffset = previousOffset;
        this.offset = offset;
        LayoutUtils.offsetView(this.host.container, view, this.sticky, previousOffset, offset);
        return this;
    }

    /**
     * Unlike setOffset, this passes barHeight as the previous offset and does not store it.
     */
    public ScrollOffsetHelper addOffset(View v, int dy, int barHeight) {
        this.offset += dy;
        LayoutUtils.offsetView(this.host.container, v, this.sticky, barHeight, this.offset);
        return this;
    }
}
