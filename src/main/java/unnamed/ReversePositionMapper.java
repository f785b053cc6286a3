/*
 * Draws RecyclerView children in reverse order. The first argument is the child count, so with 5
 * children, step 0 draws child 4 and step 4 draws child 0.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ReversePositionMapper implements RecyclerView.ChildDrawingOrderCallback {
    @Override
    public int onGetChildDrawingOrder(int index, int range) {
        return (index - range) - 1;
    }
}
