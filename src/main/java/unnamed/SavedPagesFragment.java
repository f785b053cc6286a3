/*
 * Shows the saved pages folder as a sortable list and switches to an empty-state panel when the
 * list has no items. onCreateView builds the RecyclerView, the empty view and a SavedPagesAdapter
 * over the favorite manager's saved-pages root, with the initial order taken from the sp_sort
 * preference. An adapter observer keeps the empty state in step with the data. The action bar sort
 * button opens a dropdown; choosing an entry resorts the adapter and stores the preference.
 * Opening an item depends on its task state and compression type: it is either passed to the
 * saved-page loader or opened in the current tab or a new one. onDestroyView removes the adapter
 * from every item's and the folder's listener lists.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.ShowFragmentOperation;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;
import com.opera.android.favorites.SavedPageItemActivateOperation;
import com.opera.android.favorites.SavedPagesFragmentOpenEvent;
import com.opera.mini.pro.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import androidx.core.content.ContextCompat;

public class SavedPagesFragment extends OfflineReadingPageFragment implements SavedPageItemListener {
    public SavedPagesAdapter adapter;
    /**
     * Supplies the single sort action shown in the action bar.
     */
    public final ModeActionsBinder.ActionProvider actionBarProvider = new SortMenuProvider();
    public RecyclerView recyclerView;
    public View emptyView;
    /**
     * Preferences named by the bookmarks settings key; the sp_sort flag is stored here, and true
     * means the list is sorted by name.
     */
    public final SharedPreferences preferences;
    public final DropdownPopup.ItemSelectListener sortCallback = new DropdownPopup.ItemSelectListener() {
        @Override
        public void onMenuDismissed() {
        }

        @Override
        public boolean onItemSelect(Object item) {
            // The items are the adapter's comparators, BY_NAME or BY_TIME, as added in
            // sortMenuClickListener.
            Comparator comparator = (Comparator) item;
            SavedPagesAdapter currentAdapter = SavedPagesFragment.this.adapter;
            // The comparators are compared by reference, so the list is resorted and refreshed
            // only when the order really changes; choosing the active order still rewrites the
            // preference below.
            if (currentAdapter.comparator != comparator) {
                currentAdapter.comparator = comparator;
                Collections.sort(currentAdapter.items, comparator);
                currentAdapter.notifyDataSetChanged();
            }
            // Stores isSortedByName so that onCreateView restores the same order the next time the
            // view is created.
            SavedPagesFragment.this.preferences.edit().putBoolean("sp_sort", SavedPagesFragment.this.adapter.isSortedByName()).apply();
            return true;
        }
    };
    public final View.OnClickListener sortMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DropdownPopup dropdown = new DropdownPopup(SavedPagesFragment.this.getActivity(), SavedPagesFragment.this.sortCallback, view, 8388613);
            dropdown.autoDismiss = false;
            dropdown.addHeader(R.string.download_sort_header);
            dropdown.addItem(R.string.download_sort_by_name, SavedPagesAdapter.BY_NAME);
            dropdown.addItem(R.string.download_sort_by_time, SavedPagesAdapter.BY_TIME);
            // Marks the current order as selected when the popup opens.
            dropdown.selectItem(!SavedPagesFragment.this.adapter.isSortedByName() ? R.string.download_sort_by_time
                    : R.string.download_sort_by_name);
            dropdown.show();
        }
    };
    public final EmptyStateObserver emptyStateObserver = new EmptyStateObserver();

    /**
     * Only onChanged is overridden, so only whole-data-set change notifications, such as the
     * notifyDataSetChanged after a resort, recheck the empty state.
     */
    public class EmptyStateObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            SavedPagesFragment.this.updateEmptyState();
        }
    }

    public class SortMenuProvider implements ModeActionsBinder.ActionProvider {
        @Override
        public List<ModeActionsBinder.ActionItem> createActions(Context context, ModeActionsBinder.Host actionContext) {
            // Builds one action button with the sort glyph; clicking it opens the sort dropdown.
            // The host passed in must be a ModeActionsBinder.Builder.
            return Collections.singletonList(((ModeActionsBinder.Builder) actionContext).addAction(GlyphDrawableLoader.loadGlyphDrawable(context, R.string.glyph_actionbar_sort), SavedPagesFragment.this.sortMenuClickListener, R.id.saved_pages_action_sort_id));
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.saved_pages_favorite_folder_name;
    }

    @Override
    public ModeActionsBinder.ActionProvider getActionProvider() {
        return this.actionBarProvider;
    }

    public SavedPagesFragment() {
        DiscoverSettingsKey discoverSettingsKey = DiscoverSettingsKey.BOOKMARKS;
        Context appContext = AppContext.context;
        // The preferences come from the application context, so the field is ready before the
        // fragment is attached.
        this.preferences = appContext.getSharedPreferences(discoverSettingsKey.prefName, Context.MODE_PRIVATE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Posts an open event on the event bus each time the fragment is attached.
        EventBus.post(new SavedPagesFragmentOpenEvent());
    }

    /**
     * In a new tab, the page's local URL opens in a browser tab and this fragment stays open.
     * Otherwise an activate operation is posted for the entry and the action host, if there is
     * one, is closed.
     */
    public final void openSavedPage(SavedPageItem savedPageEntry, boolean inNewTab) {
        if (inNewTab) {
            AppUtils2.openBrowserTab(getActivity(), savedPageEntry.getLocalUrl(), false, true, Browser.NavigationSource.SavedPage, BrowserGotoOperation.ModeTarget.SAME_AS_LAST_ACTIVE);
            return;
        }
        EventBus.post(new SavedPageItemActivateOperation(savedPageEntry));
        BaseFragment baseFragment = this.actionHost;
        if (baseFragment != null) {
            baseFragment.close();
        }
    }

    /**
     * Tapping a row always opens the page in the current tab; a new tab is reached only through
     * the context menu.
     */
    public void openItemFromRow(SavedPageItem savedPageEntry) {
        openItem(savedPageEntry, false);
    }

    public void onItemLongPressed(SavedPageItem savedPageEntry) {
        showItemMenu(savedPageEntry);
    }

    public void onItemMenuRequested(SavedPageItem savedPageEntry) {
        showItemMenu(savedPageEntry);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.saved_pages, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.saved_pages_recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(viewGroup.getContext()));
        String message = getString(R.string.saved_pages_empty_message_with_placeholder);
        // mutate gives this drawable its own state, so the color set below does not change other
        // users of the same glyph.
        TextBadgeDrawable textBadgeDrawable = (TextBadgeDrawable) GlyphDrawableLoader.loadGlyphDrawable(getContext(), R.string.glyph_omnibar_menu_span_placeholder).mutate();
        textBadgeDrawable.setTextColor(ContextCompat.getColor(getContext(), R.color.favorite_empty_text));
        // Replaces the _ICON_ placeholder in the empty message with the tinted glyph.
        Spannable spannable = AppUtils2.drawableSpanFor(message, "_ICON_", textBadgeDrawable, 1, 0);
        Context context = inflate.getContext();
        this.emptyView = inflate.findViewById(R.id.listview_empty_container);
        View view = this.emptyView;
        TextView textView = (TextView) view.findViewById(R.id.listview_empty_icon);
        Drawable glyphDrawable = GlyphDrawableLoader.getGlyphDrawable(context, R.string.glyph_saved_pages_empty);
        textView.setText(R.string.saved_pages_empty_title);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, glyphDrawable, null, null);
        ((TextView) view.findViewById(R.id.listview_empty_text)).setText(spannable);
        // The stored flag, false when it was never written, chooses whether the adapter starts
        // sorted by name.
        this.adapter = new SavedPagesAdapter(((SavedPageHolder) AppContext.getFavoriteManager()).savedPagesRoot, this, this.preferences.getBoolean("sp_sort", false));
        this.recyclerView.setAdapter(this.adapter);
        // The observer is registered first so that later changes keep the empty view up to date;
        // the direct call then covers the initial contents, which send no change notification.
        this.adapter.registerAdapterDataObserver(this.emptyStateObserver);
        updateEmptyState();
        return inflate;
    }

    /**
     * A compression type above 1 passes the entry to the saved-page loader instead of opening it;
     * 0 or 1 opens it at once in the requested tab.
     */
    public final void handleItemOpen(SavedPageItem savedPageEntry, boolean inNewTab) {
        SavedPageLoader resolver = AppContext.savedPageLoader();
        if (SavedPageLoader.compressionType(savedPageEntry) > 1) {
            resolver.loadPage(savedPageEntry);
        } else {
            openSavedPage(savedPageEntry, inNewTab);
        }
    }

    /**
     * With no task, the entry goes through handleItemOpen. Otherwise the task state ordinal
     * decides: 2 opens directly, 3 goes through handleItemOpen, and any other state, such as
     * ordinal 1, ignores the request. Reordering the state enum changes this behavior.
     */
    public final void openItem(SavedPageItem savedPageEntry, boolean inNewTab) {
        TaskEntry taskEntry = savedPageEntry.task;
        if (taskEntry == null) {
            handleItemOpen(savedPageEntry, inNewTab);
            return;
        }
        int ordinal = taskEntry.state.ordinal();
        if (ordinal != 2) {
            if (ordinal == 3) {
                handleItemOpen(savedPageEntry, inNewTab);
            }
        } else {
            openSavedPage(savedPageEntry, inNewTab);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the observer and removes the adapter from each item's listener list and from
        // the folder's, so the adapter no longer hears of favorite changes once the view is gone.
        this.adapter.unregisterAdapterDataObserver(this.emptyStateObserver);
        SavedPagesAdapter savedPagesAdapter = this.adapter;
        for (FavoriteItem item : savedPagesAdapter.items) {
            item.listeners.remove(savedPagesAdapter);
        }
        FavoriteContainer favoriteFolder = savedPagesAdapter.folder;
        if (favoriteFolder != null) {
            favoriteFolder.listeners.remove(savedPagesAdapter);
        }
        // With the views set to null, updateEmptyState does nothing if it is called after the view
        // has been destroyed.
        this.recyclerView.setAdapter(null);
        this.recyclerView = null;
        this.emptyView = null;
        super.onDestroyView();
    }

    /**
     * Does nothing when the fragment has no context. The menu is anchored to the list and titled
     * through firstNonEmpty, from the entry's title and URL.
     */
    public final void showItemMenu(final SavedPageItem savedPageEntry) {
        Context context = getContext();
        if (context != null) {
            new ContextMenuDialogItem(new ContextMenu2.ContextMenuListener() {
                @Override
                public void onMenuClosed(ContextMenu2 contextMenu) {
                }

                @Override
                public List<ContextMenu2.ContextMenuItem> getMenuItems() {
                    // Each item passes the same string resource twice, and onItemSelected matches
                    // on those resource ids.
                    return Arrays.asList(new ContextMenu2.ContextMenuItem[]{
                            new ContextMenu2.ContextMenuItem(R.string.ctx_menu_open_in_new_tab, R.string.ctx_menu_open_in_new_tab),
                            new ContextMenu2.ContextMenuItem(R.string.delete_button, R.string.delete_button),
                            new ContextMenu2.ContextMenuItem(R.string.edit_button, R.string.edit_button)});
                }

                @Override
                public boolean onItemSelected(int i) {
                    if (i != R.string.ctx_menu_open_in_new_tab) {
                        if (i != R.string.delete_button) {
                            if (i == R.string.edit_button) {
                                // Opens the edit screen on top of this one with the favorite's id
                                // under favorite-id, and adds it to the back stack so Back returns
                                // to this list.
                                LocalFavoriteItem localFavoriteItem = savedPageEntry;
                                FavoriteEditFragment favoriteEditFragment = new FavoriteEditFragment();
                                Bundle bundle = new Bundle();
                                bundle.putLong("favorite-id", localFavoriteItem.getId());
                                favoriteEditFragment.setArguments(bundle);
                                ShowFragmentOperation.Builder builder = ShowFragmentOperation.of(favoriteEditFragment);
                                builder.mode = ShowFragmentOperation.Mode.Add;
                                builder.addToBackStack = true;
                                EventBus.post(builder.build());
                            }
                        } else {
                            // Deletes the entry immediately, with no confirmation step.
                            savedPageEntry.remove();
                        }
                    } else {
                        // Open in new tab goes through openItem with inNewTab set to true, so the
                        // task state checks still apply.
                        SavedPagesFragment.this.openItem(savedPageEntry, true);
                    }
                    // Every selection, including an unrecognized id, reports true.
                    return true;
                }
            }, this.recyclerView, AppUtils2.firstNonEmpty(savedPageEntry.getTitle(), savedPageEntry.getUrl())).show(context);
        }
    }

    public final void updateEmptyState() {
        // Skips the update before onCreateView or after onDestroyView, when any of these is null.
        if (this.adapter != null && this.emptyView != null && this.recyclerView != null) {
            // For example, zero items shows the empty view and hides the list, and three items
            // shows the list and hides the empty view.
            if (this.adapter.getItemCount() == 0) {
                this.emptyView.setVisibility(View.VISIBLE);
                this.recyclerView.setVisibility(View.GONE);
            } else {
                this.emptyView.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
