package unnamed;

import android.graphics.Rect;
import android.view.View;

import java.util.Set;

import com.opera.android.favorites.FavoriteManager;
import com.opera.android.favorites.FavoriteRecyclerViewPopup;
import com.opera.mini.pro.R;

/**
 * Drags inside a favorites folder's grid: an item dropped on the grid moves to the position under
 * the drop point, through the favorites manager, and an item from the parent dropped on the grid's
 * empty space joins the folder's end. Near the grid's top or bottom edge the grid scrolls.
 */
public class FavoriteFolderController implements BoundsListener {
    public final FavoriteRecyclerViewPopup folderGrid;
    public final DragItemAdapter<FavoriteItem> adapter;
    public final Set<BoundsListener> listeners;
    public final AutoScroller autoScroller = new AutoScroller();
    public FavoriteItem draggedItem;
    public float lastX;
    public float lastY;

    public FavoriteFolderController(FavoriteRecyclerViewPopup folderGrid) {
        this.folderGrid = folderGrid;
        this.adapter = new DragItemAdapter<>(new FavoriteDragItemSource(folderGrid), FavoriteDragPolicy.INSTANCE);
        this.listeners = folderGrid.scrollListeners;
        listeners.add(this);
    }

    public void onDragStart(DragHelper helper, Object item, View view) {
        if (item instanceof FavoriteItem) {
            draggedItem = (FavoriteItem) item;
        }
    }

    public void onDragEnter(DragHelper helper, Object item, View root, float absoluteX, float absoluteY) {
        onDragMove(helper, item, root, absoluteX, absoluteY);
    }

    public void onDragMove(DragHelper helper, Object item, View view, float absoluteX, float absoluteY) {
        toGrid(view, absoluteX, absoluteY);
        adapter.hover(lastX, lastY);
        autoScroller.update(lastY);
    }

    public void onDrop(DragHelper helper, Object item, View view, float absoluteX, float absoluteY) {
        if (!(item instanceof FavoriteItem)) {
            return;
        }
        FavoriteItem favorite = (FavoriteItem) item;
        toGrid(view, absoluteX, absoluteY);
        if (!adapter.drop(favorite, lastX, lastY) && favorite.parent != null
                && folderGrid.adapter != null && favorite.parent != folderGrid.adapter.folder) {
            // Dropped on the grid's empty space: it joins the end of the folder.
            FavoriteContainer folder = folderGrid.adapter.folder;
            FavoriteManager.getInstance().insertAt(favorite, folder, folder.size());
        }
        draggedItem = null;
    }

    public void clearDragState() {
        draggedItem = null;
    }

    /** The drag point, given in the drag area's coordinates, in the grid's own. */
    public final void toGrid(View view, float absoluteX, float absoluteY) {
        Rect bounds = new Rect();
        folderGrid.getDrawingRect(bounds);
        GridDragLayout dragArea = view.getRootView().findViewById(R.id.drag_area);
        if (dragArea != null) {
            dragArea.offsetDescendantRectToMyCoords(folderGrid, bounds);
        }
        lastX = absoluteX - bounds.left;
        lastY = absoluteY - bounds.top;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        if (draggedItem != null) {
            adapter.hover(lastX, lastY);
        }
    }

    @Override
    public void onFling(int velocityY) {
    }

    /** Scrolls the grid while the drag point stays near its top or bottom edge. */
    public class AutoScroller implements Runnable {
        public int step;

        public void update(float y) {
            int edge = folderGrid.getHeight() / 6;
            int newStep = y < edge && folderGrid.canScrollUp() ? -edge / 4
                    : y > folderGrid.getHeight() - edge && folderGrid.canScrollDown() ? edge / 4 : 0;
            if (newStep != 0 && step == 0) {
                folderGrid.post(this);
            }
            step = newStep;
        }

        public void stop() {
            step = 0;
            folderGrid.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (step != 0) {
                folderGrid.scrollBy(0, step);
                folderGrid.postOnAnimation(this);
            }
        }
    }
}
