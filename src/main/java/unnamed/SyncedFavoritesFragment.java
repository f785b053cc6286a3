/*
 * Shows speed dials synced from other devices as a pager with one page per top-level folder, each
 * page a FavoriteRecyclerView grid bound to a FavoriteAdapter. Clicking a folder opens
 * SyncedFolderFragment as a child fragment; clicking an entry opens its URL and closes the screen;
 * a long click shows the SpeedDialMenuListener menu. A title popup imports the current device's
 * entries into the local speed dials or removes the device. The pager adapter keeps a native
 * observer registered until release and refreshes the pages when a folder directly under the
 * devices root changes.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.opera.android.ShowFragmentOperation;
import com.opera.android.browser.Browser;
import com.opera.android.favorites.FavoriteManager;
import com.opera.android.favorites.FavoriteRecyclerView;
import com.opera.android.favorites.NativeFavorite;
import com.opera.android.favorites.NativeFavorites;
import com.opera.android.favorites.NativeFolder;
import com.opera.android.utilities.GURL;
import com.opera.mini.pro.R;

import java.util.Date;
import java.util.List;

public class SyncedFavoritesFragment extends SyncedItemsFragment
        implements FavoriteAdapter.Listener
{
    /**
     * Static guard against opening a second instance; it is set in open() and cleared in onDestroy().
     */
    public static boolean sIsOpen;

    public SyncedFavoritesFragment()
    {
        super(R.string.synced_speed_dials_title);
    }

    @Override
    public SyncedItemsFragment.PageHolder createPage(ViewGroup parent, Object obj) {
        // Inflated without attaching. FavoritesGridHolder only stores the views here; the adapter
        // is created later, in bind.
        final FavoriteContainer folder = (FavoriteContainer) obj;

        final ViewGroup root = (ViewGroup) inflater.inflate(
                R.layout.synced_favorites_grid, parent, false);
        final FavoriteRecyclerView recyclerView = root.findViewById(
                R.id.favorite_recycler_view);

        return new FavoritesGridHolder(root, recyclerView, folder);
    }

    @Override
    public List<FavoriteContainer> getItems()
    {
        // The manager is cast to SavedPageHolder to read its top-level list. getCurrentFolder
        // indexes this same list by pager position.
        return ((SavedPageHolder) AppContext.getFavoriteManager()).topLevelItems;
    }

    @Override
    public String getPageTitle(Object t)
    {
        return ((FavoriteContainer) t).getTitle();
    }

    @Override
    public SyncedItemsFragment.SyncedPagerAdapter createPagerAdapter(List dataSet)
    {

        return new FavoritesListAdapter(dataSet);
    }

    public boolean onMenuKeyPressed()
    {
        // The popup toggles only while the mode view is enabled, and onEmptyStateChanged turns it
        // off for an empty list. The key counts as handled either way.
        if (titleHolder.getModeView().isEnabled())
        {
            titleHolder.getActiveMode().togglePopup();
        }
        return true;
    }

    @Override
    public void onEmptyStateChanged(boolean enabled)
    {
        // An empty state disables the menu button.
        titleHolder.getModeView().setEnabled(!enabled);

    }

    @Override
    public int findInitialPage(List dataSet)
    {
        DiscoverSettingsKey key = DiscoverSettingsKey.SYNC;
        long lastShown = AppContext.context
                .getSharedPreferences(key.prefName, Context.MODE_PRIVATE)
                .getLong("last-shown-synced-favorite-id", -1L);

        // -1 is the default when nothing was saved. Otherwise a linear search maps the saved id to
        // its page: with ids [7, 42] and 42 saved, the result is page 1. An id that is no longer
        // present gives -1.
        if (lastShown < 0)
        {
            return -1;
        }
        int position = 0;
        for (FavoriteContainer folder : ((List<FavoriteContainer>)dataSet))
        {
            if (folder.getId() == lastShown)
            {
                return position;
            }
            position++;
        }

        return -1;
    }

    @Override
    public void openItem(Object item)
    {
        DiscoverSettingsKey key = DiscoverSettingsKey.SYNC;
        // Saves the opened page's id under the same key that findInitialPage reads. apply() writes
        // asynchronously.
        AppContext.context.getSharedPreferences(key.prefName, Context.MODE_PRIVATE).edit()
                .putLong("last-shown-synced-favorite-id", ((FavoriteContainer) item).getId())
                .apply();
    }

    @Override
    public Date getLastSyncedDate(Object t)
    {
        NativeFolderFavorite folder = (NativeFolderFavorite) t;
        // Only NativeFolderFavorite pages are supported; the native value is passed directly to
        // Date as epoch milliseconds.
        return new Date(NativeFolder.nativeGetLastModified(folder.folder.nativeHandle));
    }

    @Override
    public void onDataChanged()
    {
        refreshPages();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clears the guard so open() can show the fragment again.
        sIsOpen = false;
    }

    @Override
    public View createEmptyView()
    {
        EmptyListState emptyState = new EmptyListState(
                R.string.synced_speed_dials_empty_view_title,
                R.string.synced_speed_dials_empty_view_text,
                R.string.glyph_synced_tabs_empty, null);
        return emptyState.inflateInto(container);
    }

    public static void open()
    {
        // A second open() while one is showing does nothing.
        if (sIsOpen)
        {
            return;
        }

        sIsOpen = true;

        ShowFragmentOperation.Builder op =
                ShowFragmentOperation.of(new SyncedFavoritesFragment());

        // Shown under the tag "synced-fragment" and not added to the back stack.
        op.tag = "synced-fragment";
        op.addToBackStack = false;
        EventBus.post(op.build());
    }

    public static boolean showItemMenu(Context context, String title, String url)
    {
        // A null title is shown as an empty string; the method always reports success.
        new ContextMenuDialogItem(
                new SpeedDialMenuListener(context, url, title),
                null, title == null ? "" : title).show(context);
        return true;
    }

    @Override
    public void onVisibilityChanged(boolean animate)
    {
        // Nothing happens while animating with the mode popup shown. Otherwise
        // popSyncedItemsFragment always runs first, and close() follows unless that pop returned
        // true during an animated change. So animate false always closes.
        if (animate && titleHolder.isModeShown())
        {
            return;
        }

        if (!popSyncedItemsFragment() || !animate)
        {
            close();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Both popup items use their string resources as ids, and onItemSelected below compares
        // against those ids.
        PopupMenu menu = titleHolder.createMenu(requireContext(),
                new SyncedItemsMenuCallback(), false);
        menu.addItem(R.string.import_all);
        menu.addItem(R.string.remove_device);
    }

    public class SyncedItemsMenuCallback implements PopupMenu.DialogListener
    {
        @Override
        public void onShow(PopupMenu.DialogData data)
        {
        }

        @Override
        public boolean onItemSelected(int itemId)
        {
            FavoriteContainer folder = getCurrentFolder(SyncedFavoritesFragment.this);

            // Import copies the current device page into the local speed dials. Sub-folders are
            // recreated at the end of the speed-dial folder, and their children are appended to
            // the copy one by one. Plain entries go through insertFavorite, and a single toast
            // follows the loop.
            if (itemId == R.string.import_all)
            {
                for (FavoriteItem favorite : folder)
                {
                    if (favorite instanceof FavoriteContainer)
                    {
                        FavoriteManager manager = AppContext.getFavoriteManager();
                        FavoriteContainer container = (FavoriteContainer) favorite;
                        SavedPageHolder holder = (SavedPageHolder) manager;
                        NativeFavorites favorites = holder.nativeFavorites;
                        // Using the current size as the position appends the new folder after the
                        // existing ones; each child below is appended the same way.
                        int position = holder.speedDialFolder.folder.size();
                        String title = container.getTitle();
                        NativeFavorite created = NativeFavorites.nativeCreateFolder(
                                favorites.nativeHandle, position, title);
                        NativeFolderFavorite copy =
                                (NativeFolderFavorite) holder.speedDialFolder.findById(created.getId());
                        if (copy != null)
                        {
                            for (FavoriteItem child : container)
                            {
                                GURL gurl = new GURL(child.getUrl());
                                NativeFavorites childFavorites = holder.nativeFavorites;
                                NativeFolder nativeFolder = copy.folder;
                                int childPosition = nativeFolder.size();
                                String childTitle = child.getTitle();
                                NativeFavorites.nativeCreateFavorite(childFavorites.nativeHandle,
                                        nativeFolder.nativeHandle, childPosition, childTitle, gurl);
                            }
                            // continue skips insertFavorite, which is reached only by non-folder
                            // entries.
                            continue;
                        }
                        // the copy is not available yet, finish the import later
                        String pendingTitle = container.getTitle();
                        DeferredTasks.post(new PendingFolderImport(
                                CollectionUtils.toList(container), pendingTitle), 0.1F);
                        continue;
                    }
                    AppContext.getFavoriteManager().insertFavorite(favorite.getTitle(),
                            favorite.getUrl(), null);
                }

                Toast.makeText(getActivity(),
                        R.string.tooltip_added_to_speed_dial,
                        Toast.LENGTH_LONG).show();
            }
            else if (itemId == R.string.remove_device)
            {
                showRemoveDeviceDialog(folder);
            }

            return true;
        }

        @Override
        public void onDismiss()
        {
            popSyncedItemsFragment();
        }
    }

    public static FavoriteContainer getCurrentFolder(SyncedFavoritesFragment fragment)
    {
        // Relies on getItems() listing pages in the same order as the pager, since the pager index
        // picks the folder.
        ViewPager pager = fragment.container.findViewById(R.id.synced_items_pager);
        return fragment.getItems().get(pager.getCurrentItem());
    }

    private void showRemoveDeviceDialog(FavoriteContainer folder)
    {
        // One listener serves both buttons; onRemoveDeviceConfirmed tells them apart by which.
        DialogInterface.OnClickListener listener = (dialog, which) -> onRemoveDeviceConfirmed(folder, dialog, which);

        AlertDialogBuilder builder = new AlertDialogBuilder(
                container.getContext());
        builder.setTitle(R.string.synced_speed_dials_remove_device_dialog_title);
        builder.setFormattedMessage(R.string.synced_speed_dials_remove_device_dialog_message, folder.getTitle());
        builder.setPositiveButton(R.string.delete_button, listener);
        builder.setNegativeButton(R.string.cancel_button, listener);
        builder.show();
    }

    public static void onRemoveDeviceConfirmed(FavoriteContainer folder,
                                               DialogInterface dialog,
                                               int which)
    {
        // Only the positive button removes the device folder from native favorites; the dialog is
        // dismissed in either case.
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            NativeFavorites favorites =
                    ((SavedPageHolder) AppContext.getFavoriteManager()).nativeFavorites;
            NativeFavorites.nativeRemove(favorites.nativeHandle, folder.getId());
        }
        dialog.dismiss();
    }

    public class FavoritesListAdapter extends SyncedPagerAdapter
            implements FavoritesObserver.FavoritesOwner
    {
        public final NativeFavorites favorites;
        public final FavoritesObserver observer;

        public FavoritesListAdapter(List<FavoriteContainer> dataSet)
        {
            super(dataSet);

            // The observer is registered with native favorites on construction and its handle is
            // kept. release() unregisters it and zeros the handle, so callbacks continue until the
            // adapter is released.
            favorites = NativeFavorites.nativeGetInstance();
            observer = new FavoritesObserver(this);
            observer.handle = NativeFavorites.nativeAddObserver(favorites.nativeHandle, observer);
        }

        public void onDevicesChanged()
        {
            // Refreshes the pages through the fragment's onDataChanged.
            SyncedFavoritesFragment.this.onDataChanged();
        }

        @Override
        public void release()
        {
            NativeFavorites.nativeRemoveObserver(observer.handle);
            observer.handle = 0L;
        }
    }

    public static class FavoritesObserver extends NativeFavorites.Observer
    {
        public interface FavoritesOwner
        {
        }

        /**
         * onAdded and onRemoved cast this owner to FavoritesListAdapter, so the owner must be one.
         */
        public final FavoritesOwner owner;

        public FavoritesObserver(FavoritesOwner owner)
        {
            this.owner = owner;
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onLoaded() {
        }

        @Override
        public void onPartnerContentActivated(long newParentId, long position) {
        }

        @Override
        public void onAdded(long id, long parentId, int position) {
            FavoritesListAdapter adapter = (FavoritesListAdapter) owner;
            // only changes directly under the devices root affect the pages
            if (parentId == NativeFavorites.nativeGetDevicesRootId(NativeFavorites.nativeGetInstance().nativeHandle)) {
                adapter.onDevicesChanged();
            }
        }

        @Override
        public void onChanged(long id, long parentId, int position, int count) {
        }

        @Override
        public void onMoved(long id, long oldParentId, int position, long newParentId, int newPosition) {
        }

        @Override
        public void onRemoved(long id, long parentId, int position, int count, boolean isAllDevices) {
            FavoritesListAdapter adapter = (FavoritesListAdapter) owner;
            // Uses the same parent test as onAdded; the other arguments are ignored.
            if (parentId == NativeFavorites.nativeGetDevicesRootId(NativeFavorites.nativeGetInstance().nativeHandle)) {
                adapter.onDevicesChanged();
            }
        }
    }


    public class FavoritesGridHolder extends PageHolder
    {
        public final FavoriteRecyclerView recyclerView;

        public FavoriteAdapter adapter;


        public FavoritesGridHolder(ViewGroup viewTree, final FavoriteRecyclerView recyclerView, FavoriteContainer folder)
        {
            super(viewTree, folder);
            this.recyclerView = recyclerView;
        }

        @Override
        public void bind(Object object)
        {
            FavoriteContainer folder = (FavoriteContainer) object;
            // Each bind builds a new FavoriteAdapter for the folder, which must be a
            // FavoriteFolder. The fragment becomes its click and long-click listener.
            adapter = new FavoriteAdapter(AppContext.context,
                    AppContext.getFavoriteManager(), (FavoriteFolder) folder);
            adapter.listener = SyncedFavoritesFragment.this;
            recyclerView.setAdapter(adapter);

        }

        @Override
        public void onRecycled()
        {

        }

        @Override
        public void release()
        {
            // Undoes bind: detaches the listener, clears the RecyclerView's adapter and
            // unregisters the adapter. It assumes bind has run, since adapter is set only there.
            adapter.listener = null;
            recyclerView.setAdapter(null);
            adapter.unregister();
        }
    }

    @Override
    public boolean onLongClick(View view, FavoriteItem item)
    {
        // Folders get no menu; returning false leaves the long click unconsumed.
        if (item instanceof FavoriteContainer)
        {
            return false;
        }

        Context context = getContext();
        String title = item.getTitle();
        String url = item.getUrl();
        new ContextMenuDialogItem(
                new SpeedDialMenuListener(context, url, title),
                null, title != null ? title : "").show(context);

        return true;
    }

    @Override
    public void onClick(View view, FavoriteItem favoriteItem)
    {
        if (favoriteItem instanceof FavoriteContainer)
        {
            // The sub-fragment receives the parent's id as root_id and the folder's own id as
            // entry_id.
            FavoriteContainer parent = favoriteItem.parent;

            long rootId = parent.getId();
            long entryId = favoriteItem.getId();

            Fragment fragment = new SyncedFolderFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("root_id", rootId);
            bundle.putLong("entry_id", entryId);
            fragment.setArguments(bundle);
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = new FragmentTransactionImpl(fm);
            ft.setCustomAnimations(
                    R.anim.folder_popup_enter, R.anim.folder_popup_exit,
                    R.anim.folder_popup_enter, R.anim.folder_popup_exit);
            ft.add(R.id.synced_items_fragment_container, fragment);
            // Added to the child fragment manager's back stack with the folder popup animations,
            // so it can be popped off the grid.
            ft.addToBackStack(null);
            ft.commit();
        }
        else
        {
            // Plain entries open in the browser as a SyncedFavorite navigation, and then the
            // synced screen closes.
            SyncedItemsFragment.openInBrowser(favoriteItem.getUrl(),
                    Browser.NavigationSource.SyncedFavorite);

            close();
        }
    }
}
