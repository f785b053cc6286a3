/*
 * Drawing-order callback for a RecyclerView that draws the helper's overdraw child last, on top of
 * its siblings. Every other child keeps its relative order.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class ChildDrawingOrder implements RecyclerView.ChildDrawingOrderCallback {
    public final ItemDragHelper host;

    public ChildDrawingOrder(ItemDragHelper helper) {
        this.host = helper;
    }

    @Override
    public int onGetChildDrawingOrder(int childCount, int childIndex) {
        ItemDragHelper helper = this.host;
        if (helper.overdrawChild == null) {
            return childIndex;
        }
        int pinnedViewIndex = helper.overdrawChildPosition;
        // -1 marks the cached index as unknown, so it is looked up once and stored on the helper.
        if (pinnedViewIndex == -1) {
            pinnedViewIndex = helper.recyclerView.indexOfChild(helper.overdrawChild);
            this.host.overdrawChildPosition = pinnedViewIndex;
        }
        // Example with 5 children and pinned index 2: slots 0,1,2,3,4 map to children 0,1,3,4,2.
        // The last slot takes the pinned child, and slots at or after it shift up by one.
        if (childIndex == childCount - 1) {
            childIndex = pinnedViewIndex;
        } else if (childIndex >= pinnedViewIndex) {
            childIndex++;
        }
        return childIndex;
    }
}
