/*
 * Mutable per-item layout record: indices and offset starting at -1, status flags, a span count of
 * 8, a bounds Rect, padding and size, read and written directly by callers.
 */
package unnamed;

import android.graphics.Rect;

public class ItemLayoutState {
    public ItemLayoutState() {}

    public ItemLayoutState(int offset) {
        recycled = false;
        measured = false;
        selected = false;
        this.offset = offset;
        anchorOffset = -1;
        anchorIndex = -1;
        targetIndex = -1;
    }

    public int anchorOffset = -1;

    public int anchorIndex = -1;

    public int targetIndex = -1;

    public boolean laidOut;

    public boolean recycled;

    public boolean measured;

    public boolean selected;

    public int spanCount = 8;

    public final Rect bounds = new Rect();

    public int offset = -1;

    public int paddingStart;
    public int paddingEnd;
    public int paddingTop;
    public int paddingBottom;

    public int width;
    public int height;

    /**
     * Shifts by a signed distance: offset 10 with distance -4 gives 6.
     */
    public void advanceOffset(int distance) {
        offset += distance;
    }
}
