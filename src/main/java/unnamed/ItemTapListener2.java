package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.opera.android.favorites.FavoriteRecyclerView;

/**
 * Drag handling of the favorites grid: an item dropped on the grid moves to the position of the
 * grid item under the drop point.
 */
public class ItemTapListener2 extends DragHandler {

    public ItemTapListener2(FavoriteRecyclerView recyclerView, GridDragLayout dragLayout) {
        super(recyclerView, dragLayout);
        this.callback = new Callback() {
            @Override
            public void onDragStart(DragHelper helper, Object item, View view) {
            }

            @Override
            public void onDragCancel(DragHelper helper, Object item, View view) {
            }

            @Override
            public void onDragEnter(DragHelper helper, Object item, View view, float absoluteX, float absoluteY) {
            }

            @Override
            public void onDragMove(DragHelper helper, Object item, View view, float absoluteX, float absoluteY) {
            }

            @Override
            public void onDrop(DragHelper helper, Object item, View view, float absoluteX, float absoluteY) {
                if (adapter == null || !(item instanceof FavoriteItem)) {
                    return;
                }
                // The drop point comes in the drag layout's coordinates; the grid wants its own.
                Rect bounds = new Rect();
                view.getDrawingRect(bounds);
                ItemTapListener2.this.dragLayout.offsetDescendantRectToMyCoords(view, bounds);
                adapter.drop((FavoriteItem) item, absoluteX - bounds.left, absoluteY - bounds.top);
            }

            @Override
            public void onDragEnd(DragHelper helper, Object item, View view) {
            }
        };
    }
}
