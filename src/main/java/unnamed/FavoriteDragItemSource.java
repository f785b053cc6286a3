package unnamed;

import android.view.View;

import com.opera.android.favorites.FavoriteManager;

/**
 * A favorites grid as a drag source: a favorite dropped on another one takes its place in that
 * one's folder, through the favorites manager.
 */
public class FavoriteDragItemSource implements DragItemAdapter.ItemSource<FavoriteItem> {
    public final SelectableGridView recyclerView;

    public FavoriteDragItemSource(SelectableGridView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int positionAt(float x, float y) {
        View child = recyclerView.findChildViewUnder(x, y);
        return child == null ? -1 : recyclerView.getChildAdapterPosition(child);
    }

    @Override
    public void moveTo(FavoriteItem item, int position) {
        FavoriteAdapter adapter = (FavoriteAdapter) recyclerView.getAdapter();
        if (adapter == null || position >= adapter.getItemCount()) {
            return;
        }
        FavoriteItem target = adapter.getItem(position);
        FavoriteContainer folder = target.parent;
        if (target == item || folder == null || (item.parent != folder && !item.canChangeParent())) {
            return;
        }
        FavoriteManager.getInstance().insertAt(item, folder, folder.indexOf(target));
    }
}
