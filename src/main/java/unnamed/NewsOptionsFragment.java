/*
 * Shows the news settings screen: a selectable list of news categories and a button that opens a
 * region and language dialog. A FilteredLiveDataHolder view model, built from the category source
 * and this fragment's RegionStore, feeds four live values observed in onViewCreated: category list
 * visibility, divider visibility, the category items and region updates. regionStore is added as a
 * news facade listener in onActivityCreated, and its hub entries are removed in onDestroyView. The
 * region button becomes clickable only once a region update has created regionAdapter. The current
 * category selection is saved to the view model in every onStop.
 */
package unnamed;

import android.content.res.Configuration;
import androidx.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.settings.NewsCategoriesSelectView;
import com.opera.android.settings.NewsSettingsFragmentDetachedEvent;
import com.opera.android.settings.StatusButton;
import com.opera.mini.pro.R;

import java.util.List;

/**
 * News options UI.
 */
public class NewsOptionsFragment extends BaseDialogFragment implements View.OnClickListener, FragmentCallbacks {

    /**
     * Supplies the enter and exit animations in onCreateAnimation; init is run before it is
     * stored.
     */
    public final TransitionFactory transitionHelper;

    /**
     * Null until the first region update reaches onRegionChanged; it is kept across view
     * recreation because the fragment instance outlives its views.
     */
    public LocaleDisplayNames regionAdapter;

    /**
     * Created once per fragment and registered as a listener on the news source manager when the
     * activity is created, and removed from it when the view is destroyed.
     */
    public final RegionStore regionStore;

    /**
     * Set in onCreate, before any view exists, so onViewCreated and onStop can use it.
     */
    public FilteredLiveDataHolder viewModel;
    /**
     * Found in onCreateView; onResume, onStop, onDetach and onConfigurationChanged all read it, so
     * they rely on the view having been created.
     */
    public NewsCategoriesSelectView categoriesView;
    public StatusButton regionButton;

    public NewsOptionsFragment() {
        super(R.layout.input_dialog_fragment_container, R.string.news_options);
        TransitionFactory factory = new TransitionFactory();
        factory.init();
        transitionHelper = factory;
        // Built once per fragment, so the same store instance is added as a listener and later
        // matched for removal.
        regionStore = new RegionStore(AppContext.getNewsFacade());
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        View view = getView();
        if (view != null) {
            ExternalAppChecker.requestApplyInsets(view);
        }
        // Its hub entries are removed in onDestroyView by matching the requester against this same
        // store.
        AppContext.getNewsFacade().addListener(regionStore);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        ViewModelFactory5 factory = new ViewModelFactory5(AppContext.getCategorySource(), regionStore);
        // The view model is scoped to the fragment's view model store so it outlives view recreation.
        viewModel = new ViewModelProvider(getViewModelStore(), factory)
                .get(FilteredLiveDataHolder.class);
    }

    @Override
    public Animation onCreateAnimation(int enter, boolean transit, int backup) {
        // Delegates to transitionHelper, handing it the activity, the view, the base class's
        // animation and the original arguments.
        return transitionHelper.createAnimation(getActivity(), getView(),
                super.onCreateAnimation(enter, transit, backup),
                enter, transit, backup);
    }

    public void setCategoriesVisible(Boolean isVisible) {
        // The Boolean is unboxed, so a null value from the live data throws NullPointerException.
        this.categoriesView.recyclerView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setDividerVisible(Boolean isVisible) {
        this.categoriesView.divider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setCategories(List categories) {
        NewsCategoriesSelectView categoriesView = this.categoriesView;
        categoriesView.items.clear();
        categoriesView.items = categories;
        // Replaces the items list and asks the adapter, when one is attached, to redraw every row.
        RecyclerView.Adapter adapter = categoriesView.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflates the settings content into the base class's container; contentView, set up by
        // the base class, is then searched for the child views.
        inflater.inflate(R.layout.discover_settings_content, this.container);

        categoriesView = (NewsCategoriesSelectView) contentView.findViewById(R.id.news_categories_select_view);

        regionButton = (StatusButton) contentView.findViewById(R.id.discover_settings_language);
        regionButton.setCaptionRes(R.string.news_settings_region_heading);
        // regionAdapter survives view recreation, so a recreated button gets its click listener
        // here; on first creation it is null, and onRegionChanged attaches the listener later.
        if (regionAdapter != null) {
            regionButton.setOnClickListener(this);
        }

        return contentView;
    }

    public final void onRegionChanged(FeedEvent response) {
        // Updates that arrive when the fragment has no context are ignored.
        if (getContext() == null) return;

        // The first update creates the adapter and enables the button; later updates only replace
        // the adapter's default locale.
        if (this.regionAdapter == null) {
            this.regionAdapter = new LocaleDisplayNames(requireContext(), response);

            if (this.regionButton != null) {
                this.regionButton.setOnClickListener(this);
            }
        } else {
            this.regionAdapter.defaultLocale = response.defaultLocale;
        }

        KeyValue icon = response.defaultLocale;
        // Shows the display name of the update's default locale as the button status.
        if (this.regionAdapter != null && this.regionButton != null)
            this.regionButton.setStatus(regionAdapter.getDisplayName(icon));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes from the news facade's listener hub every entry whose requester is this
        // fragment's regionStore.
        AppContext.getNewsFacade().getListenerHub().listeners.removeIf(listener -> (Object) listener.requester == regionStore);
        NewsCategoriesSelectView categoriesView = this.categoriesView;
        // After these steps recyclerView and spanLookup are null, so onConfigurationChanged skips
        // its cache step.
        categoriesView.recyclerView.setLayoutManager(null);
        categoriesView.adapter = null;
        categoriesView.recyclerView = null;
        categoriesView.spanLookup = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reports the category last toggled on (or null), so listeners can reload.
        EventBus.post(new NewsSettingsFragmentDetachedEvent(categoriesView.selectedId));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the order-changed mark each time the screen resumes.
        this.categoriesView.orderChanged = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Feed tracking is resumed here and paused in onStop.
        AppContext.getFeedTracker().resume();
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while the fragment is detached, not added or being removed.
        if (!isDetached() && isAdded() && !isRemoving()) {
            int id = view.getId();
            if (id == R.id.actionbar_title) {
                getParentFragmentManager().popBackStack();
            } else if (id == R.id.discover_settings_language) {
                LocaleDisplayNames adapter = this.regionAdapter;
                // The region button gets this listener only after regionAdapter is set.
                AppUtils2.requireNonNull(adapter);
                RegionStore store = this.regionStore;
                // The dialog shares this fragment's regionStore and adapter and is anchored to the
                // dialog window root.
                LanguageRegionDialog dialog = new LanguageRegionDialog();
                dialog.regionStore = store;
                dialog.presenter = adapter;
                dialog.anchorView = requireView().findViewById(R.id.dialog_window_root);
                dialog.showQueued(requireContext());
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NewsCategoriesSelectView.CategorySpanSizeLookup layoutUpdater = this.categoriesView.spanLookup;
        if (layoutUpdater != null) {
            // Clears the cached span indexes so they are worked out again for the new
            // configuration.
            layoutUpdater.invalidateSpanIndexCache();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AppContext.getFeedTracker().pause();
        // The pair's first and second lists are passed to saveCategories in that order.
        Pair categories = categoriesView.getSelectedCategories();
        viewModel.saveCategories((List) categories.first, (List) categories.second);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Observers are tied to the view's lifecycle, so they stop when the view is destroyed and
        // a recreated view does not collect duplicate observers.
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();

        viewModel.hasItemsData.observe(lifecycleOwner, this::setCategoriesVisible);
        viewModel.emptyData.observe(lifecycleOwner, this::setDividerVisible);
        viewModel.categoriesData.observe(lifecycleOwner, this::setCategories);
        viewModel.liveData.observe(lifecycleOwner, this::onRegionChanged);
    }
}
