package unnamed;

import android.view.View;

/**
 * A ViewDragHelper whose drops on its own view are handed to an item adapter, which moves the
 * dragged item to the place it was dropped on.
 */
public class DragHandler extends ViewDragHelper {
    public DragItemAdapter<FavoriteItem> adapter;

    public DragHandler(View view, GridDragLayout dragLayout) {
        super(view, dragLayout);
    }
}
