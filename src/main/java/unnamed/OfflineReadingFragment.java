/*
 * Hosts two child pages, offline news and saved pages, in one container and switches between them
 * through a bottom navigation bar. Both children are added once per view creation, and only the
 * selected one is shown. Action items that the children contribute to the title bar are gathered
 * by BottomNavMenuProvider into the shared fragmentVisibility map. updateVisibility then shows
 * just the items owned by the visible child whose enabled flag is true. Any tab switch must set
 * selectedTab before calling updateVisibility, which reads it. onResume hides the navigation and
 * forces saved pages when the offline news controller reports it is not eligible.
 */
package unnamed;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.opera.android.custom_views.StylingBottomNavigationView;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineReadingFragment extends EmptyFragment {
    public static final OfflineReadingTab DEFAULT_TAB = OfflineReadingTab.OFFLINE_NEWS;
    /**
     * Keys are action item ids. Each value pairs the page fragment that owns the item with an
     * enabled flag. The provider fills it when actions are created, and onSelectionChanged changes
     * only the flag of ids already in the map.
     */
    public final Map<Integer, BinderCallbackPair<OfflineReadingPageFragment, Boolean>> fragmentVisibility = new HashMap<>();
    public StylingBottomNavigationView bottomNavigation;
    public OfflineNewsFragment offlineNewsFragment;
    public OfflineReadingPageFragment savedPagesFragment;
    /**
     * Starts as OFFLINE_NEWS and can be replaced by the "state" argument in onCreateView.
     */
    public OfflineReadingTab selectedTab = DEFAULT_TAB;

    public OfflineReadingFragment() {
        this.transitionHelper.init();
    }

    /**
     * Builds the title-bar actions by asking each child page for its own actions and records the
     * owner of every item so its visibility can follow the selected tab.
     */
    public static class BottomNavMenuProvider implements ModeActionsBinder.ActionProvider {
        public final OfflineReadingPageFragment offlineNewsFragment;
        public final OfflineReadingPageFragment savedPagesFragment;
        public final Map<Integer, BinderCallbackPair<OfflineReadingPageFragment, Boolean>> fragmentVisibility;

        public BottomNavMenuProvider(OfflineNewsFragment offlineNewsFragment, OfflineReadingPageFragment savedPagesFragment, Map<Integer, BinderCallbackPair<OfflineReadingPageFragment, Boolean>> fragmentVisibility) {
            this.offlineNewsFragment = offlineNewsFragment;
            this.savedPagesFragment = savedPagesFragment;
            this.fragmentVisibility = fragmentVisibility;
        }

        /**
         * Creates this page's actions and registers each one with its owning fragment before
         * returning the same list.
         */
        public final List<ModeActionsBinder.ActionItem> collectItems(Context context, ModeActionsBinder.Host actionContext, OfflineReadingPageFragment actionProvider) {
            List<ModeActionsBinder.ActionItem> items = actionProvider.getActionProvider().createActions(context, actionContext);
            for (ModeActionsBinder.ActionItem item : items) {
                registerItem(actionProvider, item);
            }
            return items;
        }

        public void registerItem(OfflineReadingPageFragment fragment, ModeActionsBinder.ActionItem item) {
            // Each item starts enabled (true). If two pages use the same id, the later put
            // replaces the earlier, so the saved pages fragment, collected second, ends up owning
            // it.
            fragmentVisibility.put(item.id, new BinderCallbackPair<>(fragment, true));
        }

        @Override
        public List<ModeActionsBinder.ActionItem> createActions(Context context, ModeActionsBinder.Host actionContext) {
            // Offline news actions come first, then saved pages actions, in a single combined
            // list.
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(collectItems(context, actionContext, this.offlineNewsFragment));
            arrayList.addAll(collectItems(context, actionContext, this.savedPagesFragment));
            return arrayList;
        }
    }

    /**
     * The tab is stored under the "state" key. onCreateView reads it back, and a missing or null
     * value keeps DEFAULT_TAB.
     */
    public static OfflineReadingFragment newInstance(OfflineReadingTab state) {
        OfflineReadingFragment e = new OfflineReadingFragment();
        Bundle data = new Bundle();
        data.putSerializable("state", state);
        e.setArguments(data);
        return e;
    }

    @Override
    public void onSelectionChanged(int index, boolean selectionActive) {
        // The index is looked up as an action item id. Unknown ids are ignored, and known ones
        // keep their owner and take the new flag.
        BinderCallbackPair<OfflineReadingPageFragment, Boolean> info = this.fragmentVisibility.get(index);
        if (info != null) {
            this.fragmentVisibility.put(index, new BinderCallbackPair<>(info.first, selectionActive));
            updateVisibility();
        }
    }

    public final void addOfflineNewsMenuItem(final Menu menu) {
        // If the offline news fragment has not been created yet, throw null raises a
        // NullPointerException before anything is added to the menu.
        if (this.offlineNewsFragment == null) {
            throw null;
        }
        menu.add(0, R.id.offline_reading_offline_news, 0, R.string.offline_news_fragment_title).setIcon(R.drawable.news_offline);
    }

    public boolean onMenuItemSelected(MenuItem item) {
        // Returns true for the two tab ids and false for any other item. Choosing offline news
        // also calls onOpenRequested on that page after it is shown.
        if (item.getItemId() == R.id.offline_reading_offline_news) {
            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager == null) {
                throw null;
            }
            FragmentTransactionImpl beginTransaction = new FragmentTransactionImpl(fragmentManager);
            beginTransaction.hide(this.savedPagesFragment);
            beginTransaction.show(this.offlineNewsFragment);
            beginTransaction.commit();
            this.selectedTab = OfflineReadingTab.OFFLINE_NEWS;
            updateVisibility();
            this.offlineNewsFragment.onOpenRequested();
        } else if (item.getItemId() == R.id.offline_reading_saved_pages) {
            showSavedPages();
            return true;
        } else {
            return false;
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // New child fragments are made on every view creation, and onDestroyView removes them
        // again, so each pair lives exactly as long as one view.
        OfflineNewsFragment offlineNewsFragment2 = new OfflineNewsFragment();
        this.offlineNewsFragment = offlineNewsFragment2;
        SavedPagesFragment savedPagesFragment2 = new SavedPagesFragment();
        this.savedPagesFragment = savedPagesFragment2;
        this.titleHolder.setModeCallback(ModeActionsBinder.create(new BottomNavMenuProvider(offlineNewsFragment2, savedPagesFragment2, this.fragmentVisibility)));
        super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.fragment_offline_reading, this.container, true);
        // Overrides the default tab only when the argument exists and is not null.
        if (getArguments() != null && getArguments().containsKey("state")) {
            OfflineReadingTab state = (OfflineReadingTab) getArguments().getSerializable("state");
            if (state != null) {
                selectedTab = state;
            }
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null) {
            throw null;
        }

        FragmentTransaction beginTransaction = new FragmentTransactionImpl(fragmentManager);
        beginTransaction.add(R.id.fragment_container, offlineNewsFragment2);
        beginTransaction.add(R.id.fragment_container, this.savedPagesFragment);
        // Relies on enum order: ordinal 0 is OFFLINE_NEWS, so saved pages are hidden, and ordinal
        // 1 is SAVED_PAGES, so offline news is hidden. Reordering OfflineReadingTab would swap
        // these branches.
        int ordinal = this.selectedTab.ordinal();
        if (ordinal == 0) {
            beginTransaction.hide(this.savedPagesFragment);
        } else if (ordinal == 1) {
            beginTransaction.hide(offlineNewsFragment2);
        }
        beginTransaction.commit();
        // Brings the title-bar items in line with the tab chosen above.
        updateVisibility();

        this.bottomNavigation = (StylingBottomNavigationView) this.contentView.findViewById(R.id.bottom_navigation_view);
        Menu menu = this.bottomNavigation.getMenu();
        // In right-to-left layouts the tabs are added in reverse order
        if (!ViewUtils.isRtl(this.bottomNavigation)) {
            addOfflineNewsMenuItem(menu);
            menu.add(0, R.id.offline_reading_saved_pages, 0, this.savedPagesFragment.getTitle()).setIcon(R.drawable.offline_reading_saved_pages);
        } else {
            menu.add(0, R.id.offline_reading_saved_pages, 0, this.savedPagesFragment.getTitle()).setIcon(R.drawable.offline_reading_saved_pages);
            addOfflineNewsMenuItem(menu);
        }
        this.bottomNavigation.invalidate();
        // Marks the matching tab as selected, using the same ordinal mapping as the transaction
        // above.
        int tabOrdinal = this.selectedTab.ordinal();
        if (tabOrdinal == 0) {
            StylingBottomNavigationView stylingBottomNavigationView2 = this.bottomNavigation;
            stylingBottomNavigationView2.setSelectedItemId(R.id.offline_reading_offline_news);
        } else if (tabOrdinal == 1) {
            StylingBottomNavigationView stylingBottomNavigationView3 = this.bottomNavigation;
            stylingBottomNavigationView3.setSelectedItemId(R.id.offline_reading_saved_pages);
        }
        // Registered after the initial selection is set.
        this.bottomNavigation.setOnItemSelectedListener(this::onMenuItemSelected);
        return this.contentView;
    }

    public final void updateVisibility() {
        Fragment shownFragment;
        // Picks the child fragment for the current tab, then shows an item's view only if that
        // child owns the item and its flag is true. A null or false flag hides it. For example, a
        // saved pages item with flag true is set to GONE while OFFLINE_NEWS is selected. Ids with
        // no view in the title container are skipped.
        if (this.selectedTab == OfflineReadingTab.OFFLINE_NEWS) {
            shownFragment = this.offlineNewsFragment;
        } else {
            shownFragment = this.savedPagesFragment;
        }
        for (Map.Entry<Integer, BinderCallbackPair<OfflineReadingPageFragment, Boolean>> entry : this.fragmentVisibility.entrySet()) {
            BinderCallbackPair<OfflineReadingPageFragment, Boolean> info = entry.getValue();
            View v = this.titleHolder.findViewInContainer(entry.getKey().intValue());
            if (v != null) {
                if (!shownFragment.equals(info.first) || info.second == null || !info.second.booleanValue()) {
                    v.setVisibility(View.GONE);
                } else {
                    v.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.titleHolder.setModeCallback(null);
        // The old references are kept before the fields are cleared so the transaction below can
        // still remove both children.
        OfflineNewsFragment offlineNewsFragmentOld = this.offlineNewsFragment;
        this.offlineNewsFragment = null;
        OfflineReadingPageFragment savedPagesFragmentOld = this.savedPagesFragment;
        this.savedPagesFragment = null;

        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null) {
            throw null;
        }
        FragmentTransaction beginTransaction = new FragmentTransactionImpl(fragmentManager);
        beginTransaction.remove(offlineNewsFragmentOld);
        beginTransaction.remove(savedPagesFragmentOld);
        // Allowing state loss lets removal go ahead even when the fragment state has already been
        // saved, where a plain commit would throw IllegalStateException.
        beginTransaction.commitAllowingStateLoss();
    }

    public final void showSavedPages() {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null) {
            throw null;
        }
        FragmentTransaction beginTransaction = new FragmentTransactionImpl(fragmentManager);
        beginTransaction.show(this.savedPagesFragment);
        beginTransaction.hide(this.offlineNewsFragment);
        beginTransaction.commit();
        // The tab field is set after the transaction so updateVisibility hides the offline news
        // items.
        this.selectedTab = OfflineReadingTab.SAVED_PAGES;
        updateVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When offline news is not eligible, the bar is hidden, saved pages is forced and its
        // title is used. Otherwise the bar returns with the general offline reading title.
        if (!AppContext.getOfflineNewsController().isEligible()) {
            this.bottomNavigation.setVisibility(View.GONE);
            showSavedPages();
            this.titleHolder.setTitle(this.savedPagesFragment.getTitle());
        } else {
            this.bottomNavigation.setVisibility(View.VISIBLE);
            this.titleHolder.setTitleRes(R.string.offline_reading_title);
        }
        // Reopens offline news whenever that page says its content should be refreshed, whichever
        // tab is showing.
        if (this.offlineNewsFragment.shouldRefresh()) {
            this.offlineNewsFragment.onOpenRequested();
        }
    }

    public enum OfflineReadingTab {
        OFFLINE_NEWS,
        SAVED_PAGES
    }
}
