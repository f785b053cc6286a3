/*
 * Shows sessions synced from other devices as pages, one session per page, each listing that
 * session's tabs from all its windows. getItems refills a shared session list from the native sync
 * manager. findInitialPage and openItem remember the last shown session by its tag in preferences.
 * Each page holder builds a tab adapter when bound and registers it in adapters. Tapping a tab
 * opens it and closes the screen, and a long press offers copy link and open in background tab.
 * Tab rows use separate portrait and landscape layouts, and an orientation change refreshes every
 * registered adapter so its rows are rebuilt.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opera.android.ShowFragmentOperation;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;
import com.opera.android.custom_views.SyncedIconView;
import com.opera.android.sync.NativeSyncManager;
import com.opera.android.sync.SyncedSession;
import com.opera.android.sync.SyncedSessionTab;
import com.opera.android.sync.SyncedSessionWindow;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SyncManager extends SyncedItemsFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Adapters of bound pages, added in bind and removed in onRecycled, so onConfigurationChanged
     * can refresh them.
     */
    public final List<BaseAdapter> adapters = new ArrayList<BaseAdapter>();

    /**
     * Opens this screen through the event bus under the name "synced-fragment", without adding it
     * to the back stack.
     */
    public static void show() {
        ShowFragmentOperation.Builder builder = ShowFragmentOperation.of(new SyncManager());
        builder.name = "synced-fragment";
        builder.addToBackStack = false;
        EventBus.dispatchEvent(builder.build());
    }

    public SyncManager() {
        super(R.string.synced_tabs_title);
    }

    @Override
    public Date getLastSyncedDate(Object item) {
        SyncedSession session = (SyncedSession)item;
        return session.lastSynced;
    }

    @Override
    public String getPageTitle(Object item) {
        SyncedSession session = (SyncedSession)item;
        return session.title;
    }

    @Override
    public int findInitialPage(List items) {
        int pos = 0;
        // Reads the tag stored by openItem. For example, with sessions tagged a, b, c and stored
        // tag b, the result is page 1. It is -1 when no tag is stored or no session matches.
        String tag = AppContext.context.getSharedPreferences(DiscoverSettingsKey.SYNC.prefName,
                Context.MODE_PRIVATE).getString("last-shown-synced-tab-tag", null);
        if (tag == null) return -1;
        List<SyncedSession> sessions = items;
        for (SyncedSession session : sessions) {
            if (tag.equals(session.sessionTag)) return pos;
            ++pos;
        }
        return -1;
    }

    @Override
    public List<SyncedSession> getItems() {
        // A missing sync service throws NullPointerException before the native call.
        if (AppContext.getSyncService() == null) throw null;
        SyncedSession[] syncedSessions = NativeSyncManager.nativeGetSyncedSessions();
        // The same list object is cleared and refilled on every call, so references returned
        // earlier see the new contents.
        sessions.clear();
        sessions.ensureCapacity(syncedSessions.length);
        Collections.addAll(sessions, syncedSessions);
        return sessions;
    }

    @Override
    public View createEmptyView() {
        return new EmptyListState(R.string.synced_tabs_empty_view_title, R.string.synced_tabs_empty_view_text, R.string.glyph_synced_tabs_empty, null).inflateInto(container);
    }

    @Override
    public PageHolder createPage(ViewGroup parent, Object item) {
        SyncedSession session = (SyncedSession)item;
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.synced_tabs_list, parent, false);
        // The list view handed to the holder is root's R.id.list, the same view the holder's
        // constructor looks up to attach the click listeners.
        return new SessionViewHolder(root, (AdapterView)root.findViewById(R.id.list), session);
    }

    @Override
    public void openItem(Object element) {
        SyncedSession item = (SyncedSession)element;
        // apply writes the tag asynchronously. The next findInitialPage uses it to reopen this
        // session.
        AppContext.context.getSharedPreferences(DiscoverSettingsKey.SYNC.prefName,
                Context.MODE_PRIVATE).edit().putString("last-shown-synced-tab-tag", item.sessionTag).apply();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a switch into or out of portrait triggers a refresh. getView then rejects recycled
        // rows tagged with the old orientation.
        boolean newOrientation = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
        if (newOrientation != isPortrait) {
            isPortrait = newOrientation;
            for (BaseAdapter adapter : adapters) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SyncedSessionTab tab = (SyncedSessionTab) view.getTag(R.id.synced_items_item);
        openInBrowser(TextUtils.isEmpty(tab.title) ? tab.url : tab.title, Browser.NavigationSource.SyncedTab);
        // The screen closes after the tab is handed to the browser.
        close();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        SyncedSessionTab tab = (SyncedSessionTab) view.getTag(R.id.synced_items_item);
        final String link = TextUtils.isEmpty(tab.title) ? tab.url : tab.title;
        new ContextMenuDialogItem(new ContextMenu2.ContextMenuListener() {
            @Override
            public boolean onItemSelected(int itemId) {
                // Every selection, including an unknown id, returns true, so the menu treats it as
                // handled.
                if (itemId == R.string.ctx_menu_copy_link) {
                    AppUtils.copyToClipboard(link);
                } else if (itemId == R.string.ctx_menu_open_in_background_tab) {
                    AppUtils2.openBrowserTab(getActivity(), link, false, true, Browser.NavigationSource.SyncedTab, BrowserGotoOperation.ModeTarget.SAME_AS_LAST_ACTIVE);
                }
                return true;
            }

            @Override
            public void onMenuClosed(ContextMenu2 menu) {
            }

            @Override
            public List<ContextMenu2.ContextMenuItem> getMenuItems() {
                // Each item uses the same string resource as both id and label, which is what
                // onItemSelected compares against.
                return Arrays.asList(new ContextMenu2.ContextMenuItem(R.string.ctx_menu_open_in_background_tab, R.string.ctx_menu_open_in_background_tab),
                        new ContextMenu2.ContextMenuItem(R.string.ctx_menu_copy_link, R.string.ctx_menu_copy_link));
            }
        } , container, tab.label).show(view.getContext());
        // Returning true consumes the long press, so the list does not also deliver a click.
        return true;
    }

    /**
     * Orientation the rows are currently built for. onCreateView sets it and
     * onConfigurationChanged updates it.
     */
    public boolean isPortrait;
    /**
     * Height of the portrait dummy layout, measured without constraints and applied to every
     * portrait row.
     */
    public int portraitHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        isPortrait = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        // The dummy row is inflated only to be measured and is never attached. UNSPECIFIED lets it
        // take its natural height.
        View dummy = inflater.inflate(R.layout.synced_tab_portrait_dummy, this.container, false);
        dummy.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        portraitHeight = dummy.getMeasuredHeight();
        return contentView;
    }

    /**
     * Backing list reused by getItems across refreshes.
     */
    public final ArrayList<SyncedSession> sessions = new ArrayList<SyncedSession>();

    public class SessionViewHolder extends PageHolder {
        public final AdapterView<ListAdapter> listView;

        public SessionViewHolder(ViewGroup root, AdapterView<ListAdapter> listView, SyncedSession session) {
            super(root, session);
            this.listView = listView;
            ListView list = (ListView) root.findViewById(R.id.list);
            // Both listeners point at the enclosing fragment, which reads the tab from the clicked
            // row's tag.
            list.setOnItemClickListener(SyncManager.this);
            list.setOnItemLongClickListener(SyncManager.this);
        }

        @Override
        public void bind(Object item) {
            SyncedSession session = (SyncedSession)item;
            Activity3 context = (Activity3) SyncManager.this.getActivity();
            // Tabs of all windows are flattened into one list in window order, then turned into an
            // array for the adapter.
            SyncedSessionWindow[] windows = SyncedSession.nativeGetSessionWindows(session.sessionTag);
            ArrayList<SyncedSessionTab> tabs = new ArrayList<SyncedSessionTab>();
            for (SyncedSessionWindow window : windows) {
                tabs.addAll(Arrays.asList(SyncedSessionWindow.nativeGetWindowTabs(window.sessionTag, window.windowId)));
            }
            // A new adapter is created and added to adapters on every bind, so an orientation
            // change reaches it.
            SyncedTabAdapter sessionData = new SyncedTabAdapter(context, tabs.toArray(new SyncedSessionTab[tabs.size()]));
            adapters.add(sessionData);
            listView.setAdapter(sessionData);
        }

        @Override
        public void release() {
            listView.setAdapter(null);
        }

        @Override
        public void onRecycled() {
            // Removes whatever adapter the list view holds at this point from adapters and
            // detaches both click listeners.
            adapters.remove(listView.getAdapter());
            ListView view = (ListView) root.findViewById(R.id.list);
            view.setOnItemClickListener(null);
            view.setOnItemLongClickListener(null);
        }

    }

    public class SyncedTabAdapter extends ArrayAdapter<SyncedSessionTab> {

        public SyncedTabAdapter(Context context, SyncedSessionTab[] tabs) {
            super(context, 0, tabs);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only when its Boolean tag equals the current orientation.
            // Otherwise a new row is inflated, so portrait and landscape layouts never mix.
            RelativeLayout view = null;
            if (convertView != null) {
                Object tag = convertView.getTag();
                if (tag instanceof Boolean) {
                    if (((boolean)(Boolean)tag) == isPortrait) view = (RelativeLayout) convertView;
                }
            }
            if (view == null) {
                int layout = isPortrait ? R.layout.synced_tab_portrait : R.layout.synced_tab_landscape;
                view = (RelativeLayout) inflater.inflate(layout, parent, false);

                // Portrait rows all take the height measured from the dummy layout in
                // onCreateView.
                if (isPortrait) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = portraitHeight;
                    view.setLayoutParams(layoutParams);
                }

                // The untagged slot records the layout orientation. The tab and divider flags use
                // keyed tags so they don't overwrite it.
                view.setTag(isPortrait);
            }

            TextView title = (TextView) view.findViewById(com.opera.mini.pro.R.id.title);
            TextView url = (TextView) view.findViewById(R.id.url);
            SyncedIconView icon = (SyncedIconView) view.findViewById(com.opera.mini.pro.R.id.icon);
            SyncedSessionTab tab = getItem(position);

            // onItemClick and onItemLongClick read the tab back from this keyed tag.
            view.setTag(R.id.synced_items_item, tab);

            title.setText(tab.label);
            String urlValue = UrlUtils.stripWwwAndScheme(tab.url);
            // A trailing slash is dropped only when it is the first slash. "host/" becomes "host",
            // while "host/a/" is kept.
            if (!urlValue.isEmpty() && urlValue.indexOf('/') == urlValue.length() - 1) {
                urlValue = urlValue.substring(0, urlValue.length() - 1);
            }
            url.setText(urlValue);
            // The icon is looked up by the full URL, not the stripped one shown in the row.
            icon.setIconName(tab.url);

            view.setTag(R.id.viewgroup_divider_before, true);
            view.setTag(R.id.viewgroup_divider_after, true);

            return view;
        }

    }
}
