/*
 * Shows the saved pages of one folder as rows of title and URL, kept sorted by the comparator
 * chosen at construction. The constructor copies the folder's children, registers this adapter as
 * a listener on the folder and on each child, then sorts. An addition to the folder adds the item
 * and re-sorts, a removal drops it, and an item event refreshes only that item's row. Clicks and
 * long presses on a row go to the SavedPageItemListener with that row's item.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.mini.pro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The saved pages of a folder, sorted by name or by time (newest file first). It follows the
 * folder and each page, and forwards row clicks and long presses to the listener.
 */
public class SavedPagesAdapter extends RecyclerView.Adapter<SavedPagesAdapter.Holder>
        implements FavoriteContainer.Listener, FreeMusicFooterItem.BookmarkEventListener {
    public static final Comparator<FavoriteItem> BY_NAME =
            (a, b) -> String.valueOf(a.getTitle()).compareToIgnoreCase(String.valueOf(b.getTitle()));
    /**
     * The arguments are swapped so the newer file comes first: a at 2000 ms and b at 1000 ms gives
     * compare(1000, 2000) < 0, which puts a ahead.
     */
    public static final Comparator<FavoriteItem> BY_TIME =
            (a, b) -> Long.compare(savedAt(b), savedAt(a));

    public final FavoriteContainer folder;
    public final SavedPageItemListener listener;
    public final List<FavoriteItem> items = new ArrayList<>();
    public Comparator comparator;

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView url;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.history_item_title);
            url = view.findViewById(R.id.history_item_url);
        }
    }

    public SavedPagesAdapter(FavoriteContainer folder, SavedPageItemListener listener, boolean sortByName) {
        this.folder = folder;
        this.listener = listener;
        this.comparator = sortByName ? BY_NAME : BY_TIME;
        // With a null folder the list stays empty and no listener is registered.
        if (folder != null) {
            for (int i = 0; i < folder.size(); i++) {
                FavoriteItem item = folder.get(i);
                items.add(item);
                item.listeners.add(this);
            }
            folder.listeners.add(this);
        }
        Collections.sort(items, comparator);
    }

    /**
     * Items that are not a PageSource, and missing files (lastModified gives 0), count as oldest.
     */
    public static long savedAt(FavoriteItem item) {
        return item instanceof PageSource ? new File(((PageSource) item).getFilePath()).lastModified() : 0L;
    }

    public boolean isSortedByName() {
        // True only while comparator is the BY_NAME instance itself.
        return comparator == BY_NAME;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Binding casts each item to SavedPageItem, so the folder must hold only that type.
        SavedPageItem item = (SavedPageItem) items.get(position);
        holder.title.setText(item.getTitle());
        holder.url.setText(item.getUrl());
        holder.itemView.setOnClickListener(view -> listener.openItemFromRow(item));
        holder.itemView.setOnLongClickListener(view -> {
            listener.onItemLongPressed(item);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onItemAdded(FavoriteItem item) {
        items.add(item);
        item.listeners.add(this);
        // The whole list is re-sorted and refreshed, since the new item may land at any position.
        Collections.sort(items, comparator);
        notifyDataSetChanged();
    }

    @Override
    public void onChildMoved(FavoriteItem item, int oldIndex) {
    }

    @Override
    public void onItemRemoved(FavoriteItem item, int index) {
        int position = items.indexOf(item);
        // The listener is removed even when the item was not in the list.
        item.listeners.remove(this);
        if (position >= 0) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBookmarkEvent(FavoriteItem item, FreeMusicFooterItem.BookmarkEvent event) {
        int position = items.indexOf(item);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }
}
