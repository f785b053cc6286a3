/*
 * RecyclerView adapter for one favorites folder. Its list is the folder's children first, followed
 * by extra entries such as the sync button and the add-folder button. It registers itself on the
 * folder and on every child, and turns their callbacks into change notifications. Children added
 * later are registered in onItemAdded and unregistered in onItemRemoved. unregister undoes the
 * registrations. View types are the codes of each item's FavoriteViewType: onCreateViewHolder maps
 * a code back to a holder class, and onBindViewHolder wires taps and fills each holder kind on its
 * own. Stable ids come from each item's getId.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.favorites.FavoriteManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class FavoriteAdapter extends RecyclerView.Adapter implements FavoriteObserver {

    public final Context context;
    public final FavoriteManager manager;
    /**
     * Extra entries shown after the folder's children. Positions past the folder size index into
     * this list.
     */
    public final List<DefaultPageInfo> items = new ArrayList();

    public final NativeFolderFavorite folder;

    /**
     * Gates both adding and removing the sync button entry.
     */
    public boolean plusEnabled;

    public Listener listener;

    /**
     * Gates adding the add-folder entry.
     */
    public boolean folderEnabled;

    public interface Listener {
        boolean onLongClick(View v, FavoriteItem favorite);

        void onClick(View v, FavoriteItem favorite);

        void onDataChanged();
    }

    public FavoriteAdapter(Context context, FavoriteManager manager, NativeFolderFavorite folder) {
        this.manager = manager;
        this.folder = folder;
        // Stable ids require getId to be unique across both folder children and extra entries.
        setHasStableIds(true);
        this.context = context;
        this.folder.listeners.add(this);

        // Children that exist now are observed here. Later ones are picked up in onItemAdded.
        for (FavoriteItem favorite : folder.children) {
            favorite.observers.add(this);
        }
    }

    @Override
    public void onItemAdded(FavoriteItem favorite) {
        favorite.observers.add(this);
        notifyDataSetChanged();
    }

    @Override
    public void onItemChanged(FavoriteItem favorite, FreeMusicFooterItem.BookmarkEvent event) {
        // Only folder children send this event. Because they occupy the first adapter positions,
        // their folder index is also their adapter position.
        int index = folder.indexOf(favorite);
        notifyItemChanged(index);
    }

    @Override
    public void onChildMoved(FavoriteItem favorite, int listIndex) {
        notifyDataSetChanged();
    }

    @Override
    public void onItemRemoved(FavoriteItem favorite, int listIndex) {
        // Stops observing the removed child, so a later unregister only needs to handle the
        // children still present.
        favorite.observers.remove(this);
        notifyDataSetChanged();
    }

    /**
     * Returns the first extra entry whose class equals clazz exactly, so subclasses do not match,
     * or null if there is none. The result is an unchecked cast to the caller's type.
     */
    public final <T> T findItemOfType(Class<?> clazz) {
        for (FavoriteItem item : items) {
            if (item.getClass().equals(clazz)) {
                return (T) item;
            }
        }
        return null;
    }

    /**
     * Example: with 3 folder children and 2 extra entries, position 2 is the last child and
     * position 4 is items.get(1).
     */
    public FavoriteItem getItem(int position) {
        int size = this.folder.size();
        if (position < size) {
            return folder.children.get(position);
        }
        return items.get(position - size);
    }

    @Override
    public int getItemCount() {
        int size = this.folder.size();
        return items.size() + size;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        FavoriteItem item = getItem(position);
        // The returned code is what onCreateViewHolder receives, so every view type an item
        // reports must have a branch there.
        return item.getViewType().code;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Looks up the enum constant by its code. A code that matches no constant falls through to
        // the bare IllegalArgumentException at the end.
        for (FavoriteViewType type : FavoriteViewType.values()) {
            if (type.code == viewType) {
                SpeedDialViewHolder2 holder;
                if (type == FavoriteViewType.SINGLE_FAVORITE_VIEW_TYPE) {
                    holder = new SpeedDialViewHolder(context, parent, manager);
                } else if (type == FavoriteViewType.SYNCED_FAVORITE_VIEW_TYPE) {
                    holder = new SyncedFavoriteViewHolder(context, parent);
                } else if (type == FavoriteViewType.FOLDER_VIEW_TYPE) {
                    holder = new SpeedDialFolderViewHolder(context, parent);
                } else if (type == FavoriteViewType.PLUS_BUTTON_VIEW_TYPE) {
                    holder = new PlusButtonViewHolder(context, parent);
                } else if (type == FavoriteViewType.SYNC_BUTTON_VIEW_TYPE) {
                    holder = new SpeedDialSyncItem(context, parent);
                } else {
                    // A known view type with no holder mapping fails here, and the message
                    // includes the code.
                    throw new IllegalArgumentException(StringHelper.format("FavoriteAdapterUI hasn't the type : ", viewType));
                }
                return holder;
            }
        }
        throw new IllegalArgumentException();
    }

    public void addPlusButton() {
        boolean serviceIsEnabled = plusEnabled;
        if (!serviceIsEnabled) {
            return;
        }

        // At most one sync button entry is added; a second call finds the existing one and
        // returns.
        SyncButtonFavoriteItem item = findItemOfType(SyncButtonFavoriteItem.class);
        if (item != null) {
            return;
        }

        item = new SyncButtonFavoriteItem();
        // Inserted at the front of the extra entries, so it sits right after the folder's children
        // and before the add-folder entry.
        items.add(0, item);
        notifyDataSetChanged();
    }

    /**
     * Returns false when no listener is set or the item is a DefaultPageInfo. Extra entries
     * therefore never start long-press handling.
     */
    public boolean onItemLongClick(FavoriteItem item, View v) {
        boolean isLongClick = false;
        Listener listener = this.listener;
        if (listener != null && !(item instanceof DefaultPageInfo)) {
            isLongClick = listener.onLongClick(v, item);
            return isLongClick;
        }

        return isLongClick;
    }

    public void addFolderButton() {
        boolean hasPlus = folderEnabled;
        if (!hasPlus) {
            return;
        }

        // At most one add-folder entry is added, and it goes at the end of the list.
        AddFolderButton item = findItemOfType(AddFolderButton.class);
        if (item != null) {
            return;
        }

        item = new AddFolderButton();
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Compares by id, not identity. A null folder gives false.
     */
    public boolean isSameFolder(FavoriteFolder folder) {
        boolean same = false;
        if (folder != null) {
            long id = folder.getId();
            long folderId = this.folder.getId();
            if (id == folderId) {
                same = true;
            }
        }
        return same;
    }

    public void removePlusButton() {
        // Does nothing while plusEnabled is false, even if an entry was added earlier.
        boolean serviceIsEnabled = plusEnabled;
        if (!serviceIsEnabled) {
            return;
        }

        SyncButtonFavoriteItem item = findItemOfType(SyncButtonFavoriteItem.class);
        if (item == null) {
            return;
        }

        items.remove(item);
        notifyDataSetChanged();
    }

    /**
     * Removes the listeners added in the constructor and in onItemAdded from the folder and its
     * current children. Call it when the adapter is no longer used.
     */
    public void unregister() {
        folder.listeners.remove(this);
        for (FavoriteItem favorite : folder.children) {
            favorite.observers.remove(this);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        SpeedDialViewHolder2 holder = (SpeedDialViewHolder2) viewHolder;

        FavoriteItem item = getItem(position);
        // The listener field is read at tap time, so a listener set after binding still receives
        // taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, item);
                }
            }
        });
        // Haptic feedback is on only for view types flagged as favorites, so button entries give
        // no long-press feedback.
        boolean hasLongPress = item.getViewType().isFavorite;
        View view = holder.itemView;
        view.setHapticFeedbackEnabled(hasLongPress);

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onItemLongClick(item, v);
            }
        });

        // Button holders only need the tap wiring above and are not filled further.
        if (holder instanceof SpeedDialSyncItem) {
            return;
        } else if (holder instanceof PlusButtonViewHolder) {
            return;
        }

        if (holder instanceof SpeedDialViewHolder) {
            SpeedDialViewHolder speedDialHolder = (SpeedDialViewHolder) holder;
            Intrinsics.checkNotNullParameter(item, "favorite");
            (item.stateListener = speedDialHolder.stateListener).onItemState(item, item.state);
            speedDialHolder.item = item;
            speedDialHolder.bindView();
            // Icon fields are cleared on every bind, so a recycled holder never keeps the previous
            // favorite's generated icon.
            speedDialHolder.iconUrl = null;
            speedDialHolder.generatedIcon = null;
            String thumbnailPath = speedDialHolder.item.getThumbnailPath();
            // Empty path: a placeholder is shown. Existing zero-length file: a text avatar is
            // built from the URL's colour. Anything else: the thumbnail is loaded asynchronously
            // into a square of iconSize.
            if (!TextUtils.isEmpty(thumbnailPath)) {
                File file = new File(thumbnailPath);
                // An empty thumbnail file means a generated icon is shown instead
                if (file.exists() && file.length() == 0L) {
                    String url = speedDialHolder.item.getUrl();
                    if (!TextUtils.equals(speedDialHolder.iconUrl, url)) {
                        Context itemContext = speedDialHolder.itemView.getContext();
                        UrlColorResolver urlColor = new UrlColorResolver(itemContext, url);
                        speedDialHolder.iconUrl = url;
                        Context iconContext = speedDialHolder.itemView.getContext();
                        int size = speedDialHolder.iconSize;
                        speedDialHolder.generatedIcon = GridItemFactory.createGridItem(iconContext, size, size, urlColor.color,
                                AvatarModel.forUrl(speedDialHolder.itemView.getContext(), url), false, false);
                        speedDialHolder.bindView();
                        speedDialHolder.updateIcon();
                    }
                } else {
                    speedDialHolder.bindView();
                    BitmapLoadCallback callback = new BitmapLoadCallback(speedDialHolder);
                    Context appContext = AppContext.context;
                    int size = speedDialHolder.iconSize;
                    speedDialHolder.loadRequest = ImageLoader.load(appContext, thumbnailPath, size, size, 40, callback);
                }
            } else {
                speedDialHolder.placeholder = speedDialHolder.createPlaceholder();
                speedDialHolder.updateIcon();
            }
            // Runs for every branch, including the async load, so the holder refreshes its icon
            // from whatever it has at this point.
            speedDialHolder.updateIcon();
            return;
        }

        if (holder instanceof SyncedFavoriteViewHolder) {
            SyncedFavoriteViewHolder syncedHolder = (SyncedFavoriteViewHolder) holder;
            Intrinsics.checkNotNullParameter(item, "favorite");
            String url = item.getUrl();
            Intrinsics.checkNotNullExpressionValue(url, "favorite.url");
            // The text avatar is rebuilt only when the URL differs from the one it was last made
            // for.
            if (!TextUtils.equals(syncedHolder.iconUrl, url)) {
                View itemView = syncedHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                UrlColorResolver urlColor = new UrlColorResolver(itemView.getContext(), url);
                syncedHolder.iconUrl = url;
                itemView = syncedHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                Context iconContext = itemView.getContext();
                int size = syncedHolder.iconSize;
                int color = urlColor.color;
                itemView = syncedHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                syncedHolder.icon = GridItemFactory.createGridItem(iconContext, size, size, color,
                        AvatarModel.forUrl(itemView.getContext(), url), false, false);
            }
            if (syncedHolder.icon != null) {
                int size = syncedHolder.iconSize;
                // Draws the avatar into a new iconSize by iconSize ARGB bitmap on each bind and
                // shows that bitmap.
                Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                TextAvatar icon = syncedHolder.icon;
                Intrinsics.checkNotNull(icon);
                icon.draw(canvas);
                syncedHolder.iconView.setImageBitmap(bitmap);
            }
            syncedHolder.titleView.setText(syncedHolder.getDisplayTitle(item));
            return;
        }

        if (holder instanceof SpeedDialFolderViewHolder) {
            SpeedDialFolderViewHolder folderHolder = (SpeedDialFolderViewHolder) holder;
            FavoriteFolder favoriteFolder = (FavoriteFolder) item;
            Intrinsics.checkNotNullParameter(favoriteFolder, "favorite");
            (favoriteFolder.stateListener = folderHolder.stateListener).onItemState(favoriteFolder, favoriteFolder.state);
            folderHolder.dial = favoriteFolder;
            // At most four children are previewed
            int min = Math.min(Math.min(4, favoriteFolder.size()), folderHolder.folderItems.size());
            for (int i = 0; i < min; i++) {
                FavoriteItem child = favoriteFolder.get(i);
                HintPopup.ThumbnailLoader preview = folderHolder.folderItems.get(i);
                if (child != preview.favorite) {
                    preview.release();
                    int previewSize = folderHolder.itemSize;
                    HintPopup.ThumbnailLoader replacement = new HintPopup.ThumbnailLoader(folderHolder, child, previewSize);
                    folderHolder.folderItems.set(i, replacement);
                    replacement.load();
                }
            }
            // Adds loaders until there are min(4, child count). With 6 children and 2 loaders,
            // loaders for indices 2 and 3 are added.
            if (folderHolder.folderItems.size() < 4 && favoriteFolder.size() > folderHolder.folderItems.size()) {
                int count = Math.min(4, favoriteFolder.size());
                for (int i = folderHolder.folderItems.size(); i < count; i++) {
                    FavoriteItem child = favoriteFolder.get(i);
                    int previewSize = folderHolder.itemSize;
                    HintPopup.ThumbnailLoader preview = new HintPopup.ThumbnailLoader(folderHolder, child, previewSize);
                    preview.load();
                    folderHolder.folderItems.add(preview);
                }
            }
            int childCount = favoriteFolder.size();
            // Releases surplus loaders from the end. With 1 child and 3 loaders, indices 1 and 2
            // are removed, leaving one.
            while (childCount < folderHolder.folderItems.size()) {
                folderHolder.folderItems.remove(childCount).release();
            }
            folderHolder.updateViews();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        SpeedDialViewHolder2 speedDialHolder = (SpeedDialViewHolder2) holder;
        // Holders that are also ContainerPresenter are refreshed before the default recycling.
        if (speedDialHolder instanceof ContainerPresenter) {
            ((ContainerPresenter) speedDialHolder).refresh();
        }
        super.onViewRecycled(speedDialHolder);
    }
}
