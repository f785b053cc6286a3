/*
 * Shows a tabbed ViewPager of file pages from TabPagerAdapter, with a progress bar until the view
 * model's first UI state arrives. onCreate obtains MediaFilesViewModel through a factory built
 * from the host's router. onCreateView inflates the layout, links the TabLayout to the pager and
 * gives each tab a custom icon-and-title view. onViewCreated observes uiState and applies the
 * first non-null state once, no earlier than 500 ms after observing began. applyLoadState picks
 * the starting page, shows the pager and hides the progress bar, and onDestroyView drops the view
 * references and clears dataLoaded so a recreated view loads again.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.opera.android.OperaThemeManager;
import com.opera.mini.pro.R;

public class BrowseFragment extends Fragment implements NearbyScreen {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public MediaFilesViewModel viewModel;
    public ProgressBar progressBar;
    /**
     * Passed to TabPagerAdapter when the view is created; this class never assigns it, so any
     * listener has to be set before onCreateView runs.
     */
    public FilesAdapter.FilesAdapterListener sourceFilter;
    public View rootView;
    /**
     * True once a load state has been applied to the current view; it stops later uiState
     * emissions from reselecting a page, and onDestroyView resets it.
     */
    public boolean dataLoaded = false;
    public TabPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StoreOwner viewModelFactory = ViewModelLookup.findHost(this).getRouter();
        // Created in onCreate rather than onCreateView, so the same view model instance serves
        // every view this fragment creates.
        viewModel = new ViewModelFactory4(this, viewModelFactory).get(MediaFilesViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.android_nearby_browser_media_files_fragment, container, false);
        viewPager = rootView.findViewById(R.id.android_nearby_files_viewpager);
        tabLayout = rootView.findViewById(R.id.android_nearby_files_tablayout);

        progressBar = rootView.findViewById(R.id.progress_bar);
        viewPager = rootView.findViewById(R.id.android_nearby_files_viewpager);
        tabLayout = rootView.findViewById(R.id.android_nearby_files_tablayout);
        // Linked before setAdapter so the TabLayout builds its tabs from the adapter once it is
        // set; the loop below relies on those tabs through getTabAt.
        tabLayout.setupWithViewPager(viewPager);
        // Set the tab gravity to 0 and re-apply the layout if it changed.
        if (tabLayout.getTabGravity() != 0) {
            tabLayout.setTabGravity(0);
        }

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), sourceFilter, viewModel);
        viewPager.setAdapter(pagerAdapter);
        // Configure tabs.
        for (int i = 0; i < pagerAdapter.tabConfigs.length; i++) {
            // Skip positions that have no tab.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            TabPagerAdapter.TabConfig config = pagerAdapter.tabConfigs[i];

            final int iconRes = config.iconRes;
            final int titleRes = config.titleRes;

            final TabItemView customView = new TabItemView(requireContext());

            final Drawable icon = GlyphDrawableLoader.loadGlyphDrawable(customView.getContext(), iconRes);
            // mutate gives this icon its own drawable state, so later state or tint changes on one
            // tab are not shared with other drawables loaded from the same resource.
            icon.mutate();
            customView.title.setText(titleRes);
            customView.icon.setImageDrawable(icon);
            customView.refreshTitle();
            customView.refreshIcon();
            tab.setCustomView(customView);
        }
        // The accent colour is read once, when the view is created.
        tabLayout.setSelectedTabIndicatorColor(OperaThemeManager.accentColor);

        TabSelectionListener tabSelectionListener = new TabSelectionListener(this);
        tabLayout.addOnTabSelectedListener(tabSelectionListener);
        // Adding a listener does not report the already selected tab, so the listener is called by
        // hand for tab 0; with no tabs, getTabAt(0) is null and that null is passed on.
        tabSelectionListener.onTabSelected(tabLayout.getTabAt(0));

        // The root view holds the ThemeChangeListener as a tag, so the listener is released
        // together with the view.
        rootView.setTag(R.id.theme_listener_tag_key, new ThemeChangeListener(this, rootView));
        return rootView;


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the views lets a delayed applyLoadState see that the view is gone, and resetting
        // dataLoaded makes the next view apply its state again.
        rootView = null;
        tabLayout = null;
        viewPager = null;
        progressBar = null;
        dataLoaded = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Taken when observing begins, so the 500 ms minimum counts from view creation, not from
        // when a state arrives.
        final long startTimeStamp = SystemClock.elapsedRealtime();
        viewModel.uiState.observe(getViewLifecycleOwner(), initialLoadMode -> {
            // LiveData delivers its current value to a new observer too; dataLoaded ensures only
            // the first non-null state per view is applied.
            if (initialLoadMode != null && !dataLoaded) {
                long loadTime = SystemClock.elapsedRealtime() - startTimeStamp;
                // apply init state to ui, showing the progress bar for at least 500 ms
                if (loadTime < 500) {
                    Runnable r = () -> applyLoadState(initialLoadMode);
                    // For example, a state arriving after 120 ms is applied 380 ms later, 500 ms
                    // in total; one arriving after 700 ms is applied at once.
                    MainThread.postDelayed(r, 500 - loadTime);
                } else {
                    applyLoadState(initialLoadMode);
                }
            }
        });
    }


    /**
     * Apply load state to ui.
     *
     * @param initialLoadMode selected initial state.
     */
    public final void applyLoadState(InitialLoadMode initialLoadMode) {
        // A delayed apply can run after onDestroyView has nulled these views, and then does nothing.
        if (progressBar != null && viewPager != null) {
            // Select the initial tab
            switch (initialLoadMode.ordinal()) {
                // Ordinal 0 starts on page 1 and ordinal 1 on page 0; any other ordinal keeps the
                // pager's current page.
                case 0:
                    // smoothScroll false jumps straight to the page without a scroll animation.
                    viewPager.setCurrentItem(1, false);
                    break;
                case 1:
                    viewPager.setCurrentItem(0, false);
                    break;
            }
            // The pager is shown only after its page is chosen, so the user never sees the switch.
            dataLoaded = true;
            viewPager.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }
}
