/*
 * Builds the start page from one inflated layout and wires its parts: a speed dial controller, a
 * news pager controller, pull-to-refresh, and a scroll view whose at-top state switches the page
 * between its normal and fullscreen news looks. Each tab gets a light session from createHolder or
 * open, and all sessions share this holder's root view, controllers and flags. Height and
 * top-state changes pass from the scroll view's callbacks through setViewHeight and
 * updateScrollState to the background, visibility handler, action bar host and optional state
 * listener. The constructor registers listeners on the event bus, and dispose unregisters them
 * once.
 */
package unnamed;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.opera.android.browser.FullscreenModeChangedEvent;
import com.opera.android.custom_views.RoundedFrameLayout;
import com.opera.android.favorites.FavoriteRecyclerView;
import com.opera.android.startpage.events.ReadyEvent;
import com.opera.android.startpage.events.StartPageReloadButtonClickedEvent;
import com.opera.android.startpage_common.StartPageActivateEvent;
import com.opera.android.startpage_v2.StartPageScrollView;
import com.opera.mini.pro.R;

import java.util.List;

/**
 * Start page tab.
 */
public class StartPageHolder extends BasePageHolder {
    public final StartPageNewsController pagerController;
    public final FavoritesController speedDialController;
    public final VideoPlayer favoritesModel;
    public final PresenterFactory dataSource;
    public final VisibilityHandler visibilityHandler;
    public final View newsFullScreenBackground;
    public final View shadow;
    public final RoundedFrameLayout roundedNewsLayout;
    public final String speedDialHeading;
    public final StartPageScrollView scrollView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Optional; it is checked for null before each fullscreen change is reported.
     */
    public StartPageStateListener stateListener;
    /**
     * Holder-wide, so only the first activate of any session starts the speed dial; nothing in
     * this class resets it.
     */
    public boolean activated;
    /**
     * Guards dispose, so repeat calls do nothing.
     */
    public boolean disposed;
    public Resources resources;
    /**
     * Controls the visibility of the action bar.
     */
    public final ActionBarHost actionBarHost;
    public FavoriteRecyclerView speedDialRecycler;
    /**
     * Registered with the event bus in the constructor and removed in dispose.
     */
    public FullscreenListener fullscreenListener = new FullscreenListener();

    public StartPageHolder(Activity3 activity, GridDragLayout gridDragLayout, PresenterFactory dataSource, DimmerRegistry dimmerRegistry, ChangeNotifier selectionHost, PageRefreshListener pageRefreshListener, SheetController sheetController, VisibilityHandler visibilityHandler, List<ItemModelFactory> providerFactories, ActionBarHost actionBarHost) {
        // Inflated without a parent; every session returns this same root view.
        super(LayoutInflater.from(activity).inflate(R.layout.start_page_layout_v2, null));
        this.actionBarHost = actionBarHost;
        this.newsFullScreenBackground = rootView.findViewById(R.id.news_full_screen_background);
        this.shadow = rootView.findViewById(R.id.shadow);
        this.roundedNewsLayout = rootView.findViewById(R.id.rounded_news_categories_layout);
        this.swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        resources = activity.getResources();

        int startPageExtendedOmnibarOffset = rootView.getResources().getDimensionPixelSize(R.dimen.start_page_extended_omnibar_offset);
        // Steps to get ActionBar height
        float actionBarSize = resources.getDimension(R.dimen.action_bar_height);
        float omnibarHeight = resources.getDimension(R.dimen.omnibar_height);
        // Half the gap between the action bar and omnibar heights: with an offset of 40, an action
        // bar of 56 and an omnibar of 40, delta is 8 and the offset is 32 px.
        float delta = (actionBarSize - omnibarHeight) / 2;
        // Offset between start page and action bar
        int offset = (int) (startPageExtendedOmnibarOffset - delta);

        // Set distances for PullToRefresh spinner to be same as between start page and action bar
        int startPosition = offset + swipeRefreshLayout.getProgressViewStartOffset();
        int endPosition = offset + swipeRefreshLayout.getProgressViewEndOffset();
        // Both spinner offsets move by the same amount, and false turns off spinner scaling.
        swipeRefreshLayout.setProgressViewOffset(false, startPosition, endPosition);

        scrollView = rootView.findViewById(R.id.scroll_view);
        NewsCategoryController newsToolbarController = new NewsCategoryController(rootView.findViewById(R.id.news_toolbar));
        ViewPager2 pager = rootView.findViewById(R.id.start_page_view_pager);
        this.dataSource = dataSource;
        this.favoritesModel = new VideoPlayer(dimmerRegistry);
        // Used as the title of every session created here.
        this.speedDialHeading = activity.getResources().getString(R.string.speed_dial_heading);
        speedDialRecycler = rootView.findViewById(R.id.recycler_view_speed_dials);
        this.speedDialController = new FavoritesController(activity, speedDialRecycler, gridDragLayout, selectionHost);
        RectUpdateListener newSetListener = new RectUpdateListener(newsToolbarController);
        // The news pages get a new pool of recycled views.
        NewsPageViewElements newsPageViewElements = new NewsPageViewElements(favoritesModel, newSetListener, new RecyclerView.RecycledViewPool(), sheetController);
        pagerController = new StartPageNewsController(activity, pager, providerFactories, AppContext.getNewsSource(), newsPageViewElements, newsToolbarController, rootView.findViewById(R.id.news_container), this.scrollView, this.swipeRefreshLayout);
        this.visibilityHandler = visibilityHandler;
        // Pulling down asks the news controller to refresh.
        this.swipeRefreshLayout.setOnRefreshListener(pagerController::onPullToRefresh);
        pagerController.addPageRefreshListener(pageRefreshListener);
        // Keeps the spinner in step with every refresh the controller reports, including ones not
        // started by a pull; it is added after the caller's listener.
        pagerController.addPageRefreshListener(new PageRefreshListener() {
            @Override
            public void onRefreshFinished() {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onRefreshStarted() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        // Sent once the controllers and refresh listeners are in place.
        EventBus.dispatchEvent(new ReadyEvent());

        View newsContainer = rootView.findViewById(R.id.news_container);
        scrollView.speedDialView = speedDialRecycler;
        // Every scroll passes the vertical position to the action bar host.
        NestedScrollView.OnScrollChangeListener scrollListener =
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> actionBarHost.onPageScrolled(scrollY);
        scrollView.setOnScrollChangeListener(scrollListener);
        scrollView.activityStateListener = new StartPageScrollView.ActivityStateListener() {
            @Override
            public void onActivityStateChanged(boolean fullscreen) {
                // Order on each change: background, visibility handler, action bar host, then the
                // optional state listener.
                setBackgroundVisible(fullscreen);
                StartPageHolder.this.visibilityHandler.setFullscreen(fullscreen);
                StartPageHolder.this.actionBarHost.onFullscreenModeChanged(fullscreen);
                StartPageStateListener stateListener = StartPageHolder.this.stateListener;
                if (stateListener != null) {
                    stateListener.onStateChanged(fullscreen);
                }
            }
        };
        // The scroll view reports the height that the news container should take through this
        // callback.
        scrollView.viewHeightListener = height -> setViewHeight(newsContainer, height);
        EventBus.register(fullscreenListener);
    }

    /**
     * Creates new start page session registered with the tab observers.
     *
     * @param incognito whether created for private tab
     */
    public BrowserTab createHolder(boolean incognito) {
        StartPageSession session = new StartPageSession(incognito);
        // Each new session gets every observer the holder has at creation time.
        for (BrowserTab.TabListener observer : tabObservers) {
            session.observers.addObserver(observer);
        }
        session.setTitle(speedDialHeading);
        return session;
    }

    /**
     * Creates new start page session with URI specified configuration (e.g. backend / news category)
     *
     * @param deeplink  deep link used to start the browser
     * @param urlString the url string
     * @param incognito whether created for private tab
     */
    @Override
    public BrowserTab open(Uri deeplink, String urlString, boolean incognito) {
        String newsBackendString = UrlUtils.getQueryParamSafe(deeplink, "newsBackend");
        // "newsfeed" maps to NewsFeed, "discover" to Discover, and anything else or a missing
        // parameter to None.
        AdSize newsBackend = "newsfeed".equals(newsBackendString) ? AdSize.NewsFeed : (
                "discover".equals(newsBackendString) ? AdSize.Discover : AdSize.None);
        String category = UrlUtils.getQueryParamSafe(deeplink, "category");

        // Backend and category are stored only when a category is present; otherwise the parsed
        // backend is dropped.
        if (category != null) {
            StartPageSession session = (StartPageSession) createHolder(incognito);
            session.newsBackend = newsBackend;
            session.category = category;
            session.setTitle(speedDialHeading);
            return session;
        } else {
            return createHolder(incognito);
        }
    }

    @Override
    public void dispose() {
        // Only the first call unsubscribes and unregisters.
        if (disposed) {
            return;
        }

        disposed = true;
        pagerController.subscription.dispose();
        EventBus.unregisterQuietly(favoritesModel.eventSubscriber);
        speedDialController.favoritesModel.unregister();
        EventBus.unregisterQuietly(fullscreenListener);
    }

    public void setViewHeight(final View newsContainer, int height) {
        // Read before the height changes, so the later update knows whether the page was at the
        // top.
        final boolean wasAlreadyOnTop = scrollView.onTop;

        ViewGroup.LayoutParams lp = newsContainer.getLayoutParams();

        // An unchanged height leaves the layout and scroll state alone.
        if (lp.height != height) {
            lp.height = height;
            newsContainer.setLayoutParams(lp);
            // Layout is requested on a later frame, and the scroll update is posted after it so
            // that it sees the new height.
            newsContainer.post(() -> {
                newsContainer.requestLayout();
                scrollView.post(() -> updateScrollState(wasAlreadyOnTop));
            });
        }
    }

    public final void setBackgroundVisible(boolean visible) {
        if (visible) {
            // Fullscreen fades the background and shadow in and turns off rounded clipping;
            // invalidate redraws the layout with the new clip setting.
            newsFullScreenBackground.animate().alpha(1);
            shadow.animate().alpha(1);
            roundedNewsLayout.clipEnabled = false;
            roundedNewsLayout.invalidate();
        } else {
            newsFullScreenBackground.animate().alpha(0);
            shadow.animate().alpha(0);
            roundedNewsLayout.clipEnabled = true;
            roundedNewsLayout.invalidate();
        }
    }

    /**
     * The parameter receives the earlier onTop value captured by setViewHeight.
     */
    public final void updateScrollState(boolean scrollDown) {
        boolean atTop = scrollView.getScrollY() == 0;

        // When the page was on top and is scrolled to 0, it jumps to the bottom of the scroll
        // view.
        if (scrollDown && atTop) {
            scrollView.fullScroll(View.FOCUS_DOWN);
        }

        boolean isOnTop = scrollView.isOnTop(scrollView);
        StartPageScrollView.ActivityStateListener activityStateListener = scrollView.activityStateListener;
        // The listener fires only when onTop changes, and onTop is stored afterwards so the next
        // call compares against this result.
        if (activityStateListener != null && scrollView.onTop != isOnTop) {
            activityStateListener.onActivityStateChanged(isOnTop);
        }

        scrollView.onTop = isOnTop;
    }

    /**
     * Scrolls the current tab to the top.
     */
    public void scrollToTop() {
        // Shows the action bar, asks the news list to scroll up, then resets the outer scroll
        // view.
        actionBarHost.setActionBarVisible(true);
        pagerController.viewModel.requestScrollToTop();
        scrollView.scrollTo(0, 0);
    }

    /**
     * Resets browser tab to the default state (first page, scrolled up)
     */
    public void resetToFirstPage() {
        actionBarHost.setActionBarVisible(true);
        // Same steps as scrollToTop, plus moving the pager back to its first page.
        pagerController.setCurrentPage(0);
        pagerController.viewModel.requestScrollToTop();
        scrollView.scrollTo(0, 0);
    }

    /**
     * Start page ui session for a browser tab.
     */
    public class StartPageSession extends BasePageHolder.Session {
        /**
         * Written by saveState; it holds the current page item's hash under "viewpager_state".
         */
        public Bundle savedState;
        public AdSize newsBackend;
        public String category;

        public StartPageSession(boolean isPrivate) {
            super(isPrivate);
        }

        @Override
        public View getView() {
            return StartPageHolder.this.rootView;
        }

        @Override
        public void activate() {
            // The flag lives on the holder, so starting the speed dial and sending
            // StartPageActivateEvent happen once across all sessions.
            if (!activated) {
                activated = true;
                pagerController.scrollPending = true;
                speedDialController.start();
                EventBus.dispatchEvent(new StartPageActivateEvent());
            }
        }

        @Override
        public boolean canPullToRefresh() {
            return pagerController.isPullToRefreshAllowed();
        }

        @Override
        public String getUrl() {
            return "operaui://startpage";
        }

        @Override
        public void reload() {
            // Scrolls up before asking for a refresh, then reports the reload click.
            pagerController.viewModel.requestScrollToTop();
            pagerController.viewModel.requestRefresh();
            EventBus.dispatchEvent(new StartPageReloadButtonClickedEvent());
        }

        @Override
        public void stopScrolling() {
            // Every listener on the view model is told to stop scrolling.
            for (ActionHandler action : pagerController.viewModel.listeners) {
                action.onResult(ListAction.StopScroll);
            }
        }

        @Override
        public void saveState() {
            StartPageNewsController controller = pagerController;
            Bundle bundle = new Bundle();
            int position = controller.adapter.currentPosition;
            // When the item list is empty or the position is past its end, an empty bundle is
            // saved.
            if (position < controller.adapter.items.size()) {
                bundle.putInt("viewpager_state", controller.adapter.items.get(position).hashCode());
            }
            savedState = bundle;
        }

        @Override
        public boolean isNativePage() {
            return true;
        }

        @Override
        public void onShown() {
            // Shown makes the action bar visible; hidden and paused both hide it.
            actionBarHost.setActionBarVisible(true);
        }

        @Override
        public void onHidden() {
            actionBarHost.setActionBarVisible(false);
        }

        @Override
        public void onPaused() {
            actionBarHost.setActionBarVisible(false);
        }
    }

    /**
     * Changes padding in recycler view on fullscreen mode.
     */
    public class FullscreenListener {

        @RuntimeMethodAnnotation
        public void onFullscreenChanged(FullscreenModeChangedEvent event) {
            // Picks the top padding for the fullscreen or normal state; this runs through the
            // event bus registration made in the constructor.
            if (event.fullscreen) {
                speedDialRecycler.setPaddingRelative(0, resources.getDimensionPixelSize(R.dimen.favorite_recycler_view_top_padding_fullscreen), 0, 0);
            } else {
                speedDialRecycler.setPaddingRelative(0, resources.getDimensionPixelSize(R.dimen.favorite_recycler_view_top_padding_normal), 0, 0);
            }
        }
    }
}
