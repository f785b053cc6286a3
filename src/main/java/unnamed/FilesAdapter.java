/*
 * Binds the file sharing list, turning each DownloadItem2 into one of three holders chosen from
 * its state and the column count. Rows whose state is a TimedRequest3 get the progress holder.
 * Other rows get a square photo cell when columns is more than one, or else a plain row with tap,
 * cancel and menu handlers. Taps, long taps, cancels and menus go out through the listeners given
 * to the constructor; menus go to FileActionListener with the adapter's undo callback. The list
 * itself lives in the inherited differ, which submitList feeds.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.mini.pro.R;

import java.util.List;

/**
 * The file sharing lists: one row a file. A tap checks or unchecks the file, a long tap opens it,
 * the cancel button stops a running transfer and the menu button removes the file (with undo).
 * Received transfers show their progress; checked files show the selected thumbnail. In a grid
 * (the images tab) files are photo cells, checked ones shrunk under the selected indicator.
 */
public class FilesAdapter extends BaseListAdapter<DownloadItem2, SuggestionViewHolder>
        implements ClickableViewHolder.ClickListener, PhotoViewHolder.Listener {
    public static final int TYPE_FILE = 0;
    public static final int TYPE_TRANSFER = 1;

    public final Context context;
    public final ImageCrossfader.DrawablePair selectedThumbnail;
    public final ImageCrossfader.DrawablePair defaultThumbnail;
    public final ResultCallback<DownloadItem2> checkListener;
    public final ResultCallback<String> openListener;
    public final ResultCallback<Long> cancelListener;
    public final FileActionListener actionListener;
    public final UndoBarController2.UndoCallback<MediaEntry> undoCallback;
    public final TextBadgeDrawable selectedIndicator;
    public final int columns;

    /** Set on the file sharing screens that hand their picks on; nothing in the adapter reads it. */
    public interface FilesAdapterListener {}

    public FilesAdapter(Context context, ImageCrossfader.DrawablePair selectedThumbnail,
                        ImageCrossfader.DrawablePair defaultThumbnail,
                        ResultCallback<DownloadItem2> checkListener, ResultCallback<String> openListener,
                        ResultCallback<Long> cancelListener, FileActionListener actionListener,
                        UndoBarController2.UndoCallback<MediaEntry> undoCallback,
                        TextBadgeDrawable selectedIndicator, int columns) {
        super(DownloadItem2.DIFF_CALLBACK);
        this.context = context;
        this.selectedThumbnail = selectedThumbnail;
        this.defaultThumbnail = defaultThumbnail;
        this.checkListener = checkListener;
        this.openListener = openListener;
        this.cancelListener = cancelListener;
        this.actionListener = actionListener;
        this.undoCallback = undoCallback;
        this.selectedIndicator = selectedIndicator;
        this.columns = columns;
    }

    public void submitList(List<DownloadItem2> items) {
        differ.submitList(items);
    }

    public DownloadItem2 getItem(int position) {
        return differ.currentList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type depends only on the state's class, so a row moves to another holder when
        // its state stops or starts being a TimedRequest3.
        return getItem(position).state instanceof TimedRequest3 ? TYPE_TRANSFER : TYPE_FILE;
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A grid (more than one column) shows files as square photo cells.
        if (columns > 1 && viewType == TYPE_FILE) {
            // Example: a 1080-pixel-wide list with 3 columns makes 360-pixel cells, and setting
            // the height to the same size makes them square.
            int size = parent.getWidth() / columns;
            View cell = LayoutInflater.from(context).inflate(R.layout.file_media_photo_item, parent, false);
            cell.getLayoutParams().height = size;
            return new PhotoViewHolder(cell, size, selectedIndicator, this);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.android_nearby_file_item, parent, false);
        if (viewType == TYPE_TRANSFER) {
            return new FileProgressViewHolder(view, defaultThumbnail, this);
        }
        return new BaseItemViewHolder(view, defaultThumbnail) {};
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder holder, int position) {
        final DownloadItem2 item = getItem(position);
        // Photo cells only get setItem and return before the click, long-click and selection code
        // below; the adapter is passed to them as their listener instead.
        if (holder instanceof PhotoViewHolder) {
            holder.setItem(item);
            return;
        }
        if (holder instanceof FileProgressViewHolder) {
            holder.setItem(item);
        } else {
            BaseItemViewHolder row = (BaseItemViewHolder) holder;
            row.setItem(item);
            // Handlers are set on every bind because holders are recycled, so each must capture
            // the item bound now.
            row.itemView.setOnClickListener(v -> onItemClicked(item));
            // The menu click passes the item's state, which the overload below casts to
            // MediaEntry.
            row.menuButton.setOnClickListener(v -> onItemMenuClicked(item.state, v));
            if (item.state instanceof ClickableFile) {
                final ClickableFile file = (ClickableFile) item.state;
                // The cancel button is shown only for a clickable state with a non-null click id,
                // and that id goes to the cancel listener.
                if (file.isClickable() && file.clickId != null) {
                    row.cancelButton.setVisibility(View.VISIBLE);
                    row.cancelButton.setOnClickListener(v -> onIdClicked(file.clickId));
                }
            }
        }
        // A long tap opens the file by its title, on progress rows as well as plain rows.
        holder.itemView.setOnLongClickListener(v -> {
            openListener.onResult(item.state.getTitle());
            return true;
        });
        // For a checked item the file icon, reached through BaseItemViewHolder, shows the selected
        // thumbnail.
        if (item.selected) {
            selectedThumbnail.apply(((BaseItemViewHolder) holder).fileIcon);
        }
        // The selected flag lets the row's state-based drawables reflect the check.
        holder.itemView.setSelected(item.selected);
    }

    public void onItemLongClick(DownloadItem2 item, View view) {
        // Opens the item by title through the open listener, the same way the long-click handler
        // on rows does.
        openListener.onResult(item.state.getTitle());
    }

    @Override
    public void onIdClicked(long clickId) {
        // The transfer's click id goes to the cancel listener.
        cancelListener.onResult(clickId);
    }

    @Override
    public void onItemClicked(DownloadItem2 item) {
        // A tap hands the whole item to the check listener.
        checkListener.onResult(item);
    }

    @Override
    public void onItemMenuClicked(ClickableFile item, View menuButton) {
        // The state is cast to MediaEntry, so this path works only for states that are media
        // entries.
        onItemMenuClicked((MediaEntry) item, menuButton);
    }

    public void onItemMenuClicked(MediaEntry entry, View menuButton) {
        // The menu's Remove feeds the undo bar with this adapter's undo callback.
        actionListener.showMenu(entry, menuButton, undoCallback);
    }
}
