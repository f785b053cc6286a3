/*
 * Reader-mode page view that puts the web view inside a WebViewContainer together with a top
 * recycler section (page_top) and an info section (page_info), each run by a
 * StartPageSearchController. getContentView builds the container and both controllers, and several
 * methods use webViewContainer without a null check, so it has to run first. Load callbacks keep
 * the sections in step with the page: onBeforeLoad and onResetBeforeReload release current items
 * and clamp scroll, scheduleIdlePause starts searches keyed on the article URL, and onPageReady
 * refreshes the bottom section.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opera.android.bar.EditCommentLayout;
import com.opera.android.browser.ArticlePageTapToSeeAllEvent;
import com.opera.android.browser.Browser;
import com.opera.android.browser.webview.BrowserTapToFullEvent;
import com.opera.android.browser.webview.WebViewContainer;
import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;
import com.opera.mini.pro.R;

import java.util.Collections;
import java.util.List;

/**
 * View implementation for the page content in our reader-mode functionality.
 */
public class ArticleReaderView extends WebviewBrowserView {

    /**
     * Controller for the page_top recycler; null until getContentView creates it, and each use
     * goes through a null check.
     */
    public StartPageSearchController topSection;

    /**
     * Controller for the page_info recycler, also null until getContentView; it alone gets the
     * hasReaderContent reference and the comment layout, and isPrivate2 returns false while it is
     * null.
     */
    public StartPageSearchController bottomSection;

    public final AdsFacade selection;

    /**
     * Set by getContentView; holds the web view at child index 1 and is what getWebView returns.
     */
    public WebViewContainer webViewContainer;

    public ArticleReaderView(Context context, Browser.RenderProfile renderProfile, Browser.BrowsingMode browsingMode, AdsFacade selection) {
        super(context, renderProfile, browsingMode, null, 0);
        this.selection = selection;
    }

    @Override
    public void setVisible(boolean visible) {
        if (webViewContainer == null) return;
        webViewContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void addJsInterfaces() {
        super.addJsInterfaces();
        ReaderModeJsBridge javascriptInterface = new ReaderModeJsBridge(new ReaderJsCallbacks());
        webView.addJavascriptInterface(javascriptInterface, "ReaderModeArticlePage");
    }

    public final String getArticleTitle() {
        if (browserCallback == null || browserCallback.getTab() == null) {
            return null;
        }
        return browserCallback.getTab().getTitle();
    }

    /**
     * Two steps: if the tab is an article and its canonical URL matches the web view's current
     * URL, the tab's article URL wins; otherwise the reader-mode info's article URL is used when
     * that info's page URL matches. A null current or canonical URL is compared as an empty
     * string, and null comes back when there is no callback or tab or nothing matches.
     */
    public final String getArticleUrl() {
        if (browserCallback == null || browserCallback.getTab() == null) {
            return null;
        }
        String pageUrl = webView.getUrl();
        if (pageUrl == null) {
            pageUrl = "";
        }
        Tab tabState = browserCallback.getTab();
        if (tabState.isArticle()) {
            String canonicalUrl = tabState.getCanonicalUrl();
            if (canonicalUrl == null) {
                canonicalUrl = "";
            }
            if (UrlUtils.matches(canonicalUrl, pageUrl)) {
                return browserCallback.getTab().getArticleUrl();
            }
        }
        String readerModeUrl = null;
        ReaderModeInfo readerModeInfo = browserCallback.getTab().getReaderModeInfo();
        if (readerModeInfo != null && UrlUtils.matches(readerModeInfo.pageUrl, pageUrl)) {
            readerModeUrl = readerModeInfo.articleUrl;
        }
        return readerModeUrl;
    }

    /**
     * Resets pending work, then detaches the section's current item and clears currentItem, so a
     * repeated call has nothing left to detach; null controllers and sections are skipped.
     */
    public final void releaseSection(StartPageSearchController controller) {
        if (controller == null) return;
        controller.resetPending();
        ListStateController section = controller.listSection;
        if (section != null) {
            AdMobAd ad = section.currentItem;
            if (ad != null) {
                section.detachItem(ad);
                section.currentItem = null;
            }
        }
    }

    /**
     * Search runs only when no navigation is pending, the article URL is non-empty and the tab is
     * an article; otherwise the controller's pending state is reset.
     */
    public final void updateSection(StartPageSearchController controller) {
        if (controller == null) return;
        String url = getArticleUrl();
        boolean hasUrl = !isPendingNavigation() && !TextUtils.isEmpty(url) && browserCallback.getTab().isArticle();
        if (hasUrl) {
            controller.search(url, getArticleTitle());
            ListStateController section = controller.listSection;
            // The attached flag ensures the items are announced to the listener only once per
            // section.
            if (section != null && !section.attached) {
                section.attached = true;
                List<ListItem2> items = section.getItems();
                section.observers.notifyInserted(0, items);
            }
        } else {
            controller.resetPending();
        }
    }

    /**
     * Keeps the viewport's bottom edge from passing the info section's top: a scrollY above top
     * minus container height is pulled back to that limit, floored at 0. Example: top 2000, height
     * 800, scrollY 1500 gives a limit of 1200 and a scroll to 1200; scrollY 1000 stays.
     */
    public final void clampScrollPosition() {
        WebViewContainer webViewContainer = this.webViewContainer;
        int top = webViewContainer.pageInfo.getTop();
        int minAllowed = top - webViewContainer.getHeight();
        int scrollY = webViewContainer.getScrollY();
        if (minAllowed < scrollY) {
            webViewContainer.scrollTo(0, Math.max(minAllowed, 0));
        }
    }

    /**
     * True for a preview tab or when getArticleUrl resolves; the bottom controller holds it as a
     * method reference, so it is re-evaluated on every call.
     */
    public boolean hasReaderContent() {
        Tab tabState = browserCallback != null ? browserCallback.getTab() : null;
        if (tabState != null) {
            return tabState.isPreview() || getArticleUrl() != null;
        }
        return false;
    }

    @Override
    public View getContentView(ViewGroup parent) {
        webViewContainer = (WebViewContainer) StringUtils.inflate(parent, R.layout.webview_container, parent, false /* attachToRoot */);
        webViewContainer.setVisibility(View.INVISIBLE);

        WebViewContainer webViewContainer = this.webViewContainer;
        WebviewBrowserView webViewHolder = ArticleReaderView.this;
        BrowserScrollView webView = webViewHolder.webView;
        // The web view is added at child index 1 with full-size params, and gets its touch
        // listener, only when the container has no page content yet.
        if (webViewContainer.pageContent == null) {
            webViewContainer.pageContent = webView;
            webViewContainer.addView(webView, 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            webViewContainer.pageContent.touchListener = new ContainerTouchListener(webViewContainer);
        }
        webViewContainer.scrollListener = new WebViewContainer.ScrollListener() {
            @Override
            public final void onVisibilityChanged(int topPercent, int infoPercent) {
                onScroll(topSection, topPercent);
                onScroll(bottomSection, infoPercent);
            }

            // A positive value turns search on and resumes the view pool, zero or less turns it
            // off and pauses it; the flag check makes each switch happen once rather than on every
            // scroll event.
            public final void onScroll(StartPageSearchController controller, int scrollY) {
                if (controller == null) return;
                if (scrollY > 0) {
                    if (!controller.searchEnabled) {
                        controller.searchEnabled = true;
                        controller.viewPool.resume();
                    }
                } else {
                    if (controller.searchEnabled) {
                        controller.searchEnabled = false;
                        controller.viewPool.pause();
                    }
                }
                if (controller.searchEnabled) {
                    RecyclerView recyclerView = controller.recyclerView;
                    StartPageItemsAdapter adapter = (StartPageItemsAdapter) recyclerView.getAdapter();
                    AnimatedChangeDispatcher searchImpressionTracker = adapter.helper;
                    if (searchImpressionTracker != null) {
                        searchImpressionTracker.dispatchPendingChanges();
                    }
                }
            }
        };

        StartPageRecyclerView topLayout = (StartPageRecyclerView) webViewContainer.findViewById(R.id.page_top);
        topSection = new StartPageSearchController(topLayout, null, null, SectionPosition.TOP, selection);

        StartPageRecyclerView bottomLayout = (StartPageRecyclerView) webViewContainer.findViewById(R.id.page_info);
        EditCommentLayout commentListener = (EditCommentLayout) parent.getRootView().findViewById(R.id.edit_comment_layout);
        bottomSection = new StartPageSearchController(bottomLayout, this::hasReaderContent, commentListener, SectionPosition.BOTTOM, selection);

        return webViewContainer;
    }

    @Override
    public BrowserScrollView createWebView(Context context) {
        return new WebviewVerticalScroller(context, this);
    }

    @Override
    public View getWebView() {
        return webViewContainer;
    }

    @Override
    public void onPageReady() {
        // Only the bottom section is refreshed, and only when the page resolves to an article URL.
        String url = getArticleUrl();
        boolean isArticle = url != null;
        if (isArticle && bottomSection != null) {
            bottomSection.refresh();
        }
    }

    @Override
    public void onBeforeLoad() {
        // Drops each section's current item and pulls scroll back inside the limit before a new
        // page loads; onResetBeforeReload does the same.
        releaseSection(topSection);
        releaseSection(bottomSection);
        clampScrollPosition();
    }

    @Override
    public void onResetBeforeReload() {
        releaseSection(topSection);
        releaseSection(bottomSection);
        clampScrollPosition();
    }

    @Override
    public void removeFromParent() {
        // Teardown order: clamp scroll, unhook the bottom section's comment listener, cycle its
        // adapter config, remove the web view from the container, then remove the container from
        // its parent.
        clampScrollPosition();
        if (bottomSection != null) {
            EditCommentLayout editLayout = bottomSection.comment;
            if (editLayout != null) {
                EditCommentLayout.CommentListener listener = bottomSection.resultListener;
                editLayout.commentListeners.removeObserver(listener);
            }
            DelegateManager adapterConfig = bottomSection.adapterConfig;
            if (adapterConfig != null) {
                adapterConfig.activate();
                bottomSection.adapterConfig.deactivate();
            }
        }
        webViewContainer.removeView(webView);
        View webView = this.getWebView();
        FrameLayout parent = (FrameLayout) webView.getParent();
        if (parent != null) {
            // An IllegalArgumentException from removeView is caught and ignored, so teardown still
            // completes.
            try {
                parent.removeView(this.getWebView());
            } catch (IllegalArgumentException e) {}
        }
    }

    /**
     * Toggles a jump between page and bottom feed and returns whether it acted. A scroll range
     * saved by an earlier jump is cleared and restored: container to min, web view to max and info
     * list to offset, each only when that child covers the whole viewport. Otherwise, if the
     * bottom adapter holds a ListEntry, the current position is saved and the container jumps to
     * the info section; with no ListEntry it returns false and changes nothing.
     */
    @Override
    public boolean isPrivate2() {
        if (bottomSection == null) return false;
        WebViewContainer webViewContainer = this.webViewContainer;
        WebViewContainer.ScrollRange scrollRange = webViewContainer.scrollRange;
        boolean hadScrollRange;
        if (scrollRange == null) {
            hadScrollRange = false;
        } else {
            hadScrollRange = true;
            // Cleared first, so the next call takes the save-and-jump path instead of restoring
            // again.
            webViewContainer.scrollRange = null;
            webViewContainer.scrollTo(0, scrollRange.min);
            int scrollY = webViewContainer.getScrollY();
            int bottom = webViewContainer.getHeight() + scrollY;
            WebView pageContent = webViewContainer.pageContent;
            // The viewport is taken after the container scroll: scrollY 500 and height 800 give
            // 500 to 1300, which content spanning 0 to 2000 covers.
            if (pageContent != null && webViewContainer.pageContent.getTop() <= scrollY && webViewContainer.pageContent.getBottom() >= bottom) {
                webViewContainer.pageContent.scrollTo(0, scrollRange.max);
            }
            ViewGroup pageInfo = webViewContainer.pageInfo;
            if (pageInfo != null && webViewContainer.pageInfo.getTop() <= scrollY && webViewContainer.pageInfo.getBottom() >= bottom) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) webViewContainer.pageInfo.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(scrollRange.offset, 0);
            }
        }
        if (hadScrollRange) return true;
        int bottomItemIndex = -1;
        StartPageSearchController startPageController = bottomSection;
        if (startPageController.feedController != null) {
            RecyclerView recyclerView = startPageController.recyclerView;
            StartPageItemsAdapter adapter = (StartPageItemsAdapter) recyclerView.getAdapter();
            // The first ListEntry is the jump target; its index stays -1 when there is no feed
            // controller or no such entry.
            List<?> unmodifiedItems = Collections.unmodifiableList(adapter.model.getItems());
            int count = unmodifiedItems.size();
            for (int i = 0; i < count; i++) {
                Object item = unmodifiedItems.get(i);
                if (item instanceof ListEntry) {
                    bottomItemIndex = i;
                    break;
                }
            }
        }
        if (bottomItemIndex == -1) return false;
        RecyclerView pageInfo = webViewContainer.pageInfo;
        int headingItemIndex = 0;
        if (pageInfo != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) pageInfo.getLayoutManager();
            headingItemIndex = layoutManager.findFirstVisibleItemPosition();
        }
        // Saved for the return trip: container scrollY as min, web view scrollY as max, first
        // visible info position as offset.
        WebViewContainer.ScrollRange scrollRange2 = new WebViewContainer.ScrollRange(
                webViewContainer.getScrollY(),
                webViewContainer.pageContent != null ? webViewContainer.pageContent.getScrollY() : 0,
                headingItemIndex,
                null
        );
        webViewContainer.scrollRange = scrollRange2;
        BrowserScrollView webView = ArticleReaderView.this.webView;
        int i = webView.spinnerOffset;
        ListStateController section = bottomSection.listSection;
        boolean hasArticlesFeed = section != null && section.attached && section.currentItem != null;
        // With an attached section holding a current item, the jump uses no spinner offset.
        if (hasArticlesFeed) i = 0;

        // Stopping the fling and resetting velocity tracking keeps leftover momentum from moving
        // the container after the jump.
        if (!webViewContainer.scroller.isFinished()) {
            webViewContainer.scroller.forceFinished(true);
        }
        webViewContainer.recycleVelocityTracker();
        webViewContainer.pageInfo.stopScroll();
        // Target is the info top minus i, or minus i alone with no visible children; example: top
        // 3000 and spinnerOffset 120 without a feed item scrolls to 2880.
        webViewContainer.scrollTo(0,
                (!webViewContainer.hasVisibleChildren() ? 0 : webViewContainer.pageInfo.getTop()) - i);
        // In the zero-offset case the info list is also placed at the ListEntry, inset by
        // spinnerOffset.
        if (i == 0 && bottomItemIndex != -1) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) webViewContainer.pageInfo.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(bottomItemIndex, webView.spinnerOffset);
        }
        ReaderStats.reportJump(true);
        return true;
    }

    @Override
    public void scheduleIdlePause() {
        super.scheduleIdlePause();

        // With a navigation pending and a non-empty article URL, searches start early: the top
        // section with the URL alone, the bottom one with the URL and, for the NewsFeed backend
        // only, a normalized title.
        if (isPendingNavigation()) {
            String url = getArticleUrl();
            if (!TextUtils.isEmpty(url)) {
                AdSize newsFeed = AdSize.NewsFeed;
                if (topSection != null) {
                    topSection.search(url, null);
                }
                if (bottomSection != null) {
                    AdSize styleSet = PreferenceStore2.getLeanplumListener().getBackend();
                    String title = (styleSet == newsFeed) ? AppUtils2.normalizeTitle(getArticleTitle()) : null;
                    // Non-NewsFeed backend: title is null and the search runs; NewsFeed backend:
                    // it runs only with a non-empty normalized title.
                    if (styleSet != newsFeed || !TextUtils.isEmpty(title)) {
                        bottomSection.search(url, title);
                    }
                }
            }
        }
        updateSection(topSection);
        updateSection(bottomSection);
    }

    @Override
    public void onScrolled(int scrollY) {
        // The top section's padding tracks scrollY, so its content shifts by the scroll amount.
        webViewContainer.pageTop.setPadding(0, scrollY, 0, 0);
    }

    public class ReaderJsCallbacks implements ReaderModeJsBridge.Callback {
        @Override
        public void onReadableChanged(boolean readable) {
            // Ignored once the view is removed, or when the browser callback is missing, closed or
            // has no tab.
            if (!removed) {
                if (browserCallback != null && !browserCallback.isClosed() && browserCallback.getTab() != null) {
                    browserCallback.getTab().setReadable(readable);
                }
            }
        }

        @Override
        public void onTapToFull() {
            Tab tab = browserCallback.getTab();
            if (tab == null) return;
            // Only a preview tab leaves preview; the event is posted only when the title is
            // non-empty.
            if (!tab.isPreview()) return;
            tab.exitPreview();
            String title = tab.getTitle();
            if (!TextUtils.isEmpty(title)) {
                EventBus.post(new BrowserTapToFullEvent(title));
            }
        }

        @Override
        public void onTapToSeeAll() {
            EventBus.post(new ArticlePageTapToSeeAllEvent(browserCallback.getTab()));
        }

        @Override
        public void onMessage(String url) {

        }
    }
}
