/*
 * Adds browser behaviour on top of the JS-aware web view: an overlay scrollbar drawn after the
 * children, pull-to-refresh fed by over-scroll and touch events, toolbar signals posted as
 * VerticalScrollEvents, and a context menu built from hit-test messages. Touch events go first to
 * the scrollbar drawer, then to a fling detector and the pull spinner, and last to the WebView.
 * overScrollBy trims deltaY by whatever the spinner refuses and saves the ranges that
 * onOverScrolled clamps to. The constructor also installs reflective, process-wide WebView hooks,
 * each set guarded by a static flag so it is tried once.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.opera.android.analytics.FeatureTracker;
import com.opera.android.browser.BrowserContextMenuInfo;
import com.opera.android.browser.VerticalScrollEvent;
import com.opera.android.browser.webview.WebViewContainer;
import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.custom_views.PullSpinner;
import com.opera.android.settings.SettingsManager;
import com.opera.android.utilities.DalvikInterceptor;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

@SuppressLint("ViewConstructor")
public abstract class BrowserScrollView extends JsAwareWebView {

    /**
     * Class of the last non-programmatic scroll. onScrollChanged recomputes it and
     * onNavigationStarted resets it.
     */
    public enum ScrollState {
        SCROLL_TYPE_NORMAL,
        SCROLL_UP_HIDE_TOOLBAR,
        SCROLL_DOWN_SHOW_TOOLBAR
    }

    public final ScrollbarDrawer scrollbarDrawer;
    public final WebviewBrowserView browserView;
    public GestureDetector gestureDetector;

    /**
     * Toolbar offset last passed to setToolbarOffset. It is the pull spinner's start position and
     * the scrollbar track's top edge.
     */
    public int spinnerOffset;
    /**
     * The view's top, captured on ACTION_DOWN and reused for every event of that gesture, so the
     * scrollbar sees one constant shift even if the view moves mid-gesture.
     */
    public int touchOffset;
    /**
     * Set after a hit test shows a context menu. While it is true, ACTION_MOVE is consumed;
     * ACTION_UP and ACTION_CANCEL clear it.
     */
    public boolean pullActive = false;

    /**
     * Scroll ranges from the latest overScrollBy call, used by onOverScrolled as upper clamps.
     */
    public final Point overScrollPoint = new Point();

    /**
     * Read only when building a VerticalScrollEvent in onScrollChanged.
     */
    public boolean toolbarShown;
    public boolean hasToolbar;
    /**
     * Not the same as computeVerticalScrollRange(). It is the bottom margin given to
     * isScrollBeyond and the extra track height in fullscreen mode when hasToolbar is set.
     */
    public int scrollRange;
    public ScrollState scrollState = ScrollState.SCROLL_TYPE_NORMAL;
    /**
     * When true, neither the custom thumb nor the system vertical scrollbar is drawn.
     */
    public boolean overlayHidden;
    /**
     * One-shot flag: the next onScrollChanged reads and clears it, and posts no
     * VerticalScrollEvent for that change.
     */
    public boolean suppressScrollEvent;

    /**
     * Static accessors for the protected compute methods, used by the inner ScrollCallback.
     */
    public static int getVerticalScrollRange(BrowserScrollView webview) {
        return webview.computeVerticalScrollRange();
    }

    public static int getVerticalScrollExtent(BrowserScrollView webview) {
        return webview.computeVerticalScrollExtent();
    }

    /**
     * Holds the view weakly so queued hit-test messages do not keep it reachable. Messages that
     * arrive after the view is collected are dropped.
     */
    @SuppressWarnings("deprecation")
    public static class WeakHandler extends Handler {

        public final WeakReference<BrowserScrollView> target;

        public WeakHandler(BrowserScrollView v) {
            target = new WeakReference<>(v);
        }

        @Override public void handleMessage(Message msg) {
            BrowserScrollView webview = target.get();
            if (webview != null) {
                handleHitTest(webview, msg);
            }
        }
    }
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * view, so hit-test messages are handled on that thread.
     */
    public final Handler messageHandler = new WeakHandler(this);

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The thumb is drawn after the children so it lies over the page content.
        super.dispatchDraw(canvas);

        if (!overlayHidden)
            drawScrollbar(canvas);
    }

    public BrowserScrollView(Context context, WebviewBrowserView browserView) {
        super(context);

        this.browserView = browserView;

        scrollbarDrawer = new ScrollbarDrawer(context, createScrollCallback());
        gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
        setLongClickable(true);
        setOnLongClickListener(new LongPressListener(this));

        // Before KitKat, intercept HTML5 video messages and cookie lookups of the old WebView
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && !VideoHooks.installed) {
            // The flag is set before hooking, so a failed or partial attempt is not repeated by
            // later instances.
            VideoHooks.installed = true;
            try {
                Class<?> proxyClass = Class.forName("android.webkit.HTML5VideoViewProxy");
                Object play = AppUtils2.getField(proxyClass, "PLAY");
                // -1 marks a message constant that reflection did not find.
                VideoHooks.playMessage = play != null ? ((Integer) play).intValue() : -1;
                Object enterFullscreen = AppUtils2.getField(proxyClass, "ENTER_FULLSCREEN");
                VideoHooks.enterFullscreenMessage = enterFullscreen != null ? ((Integer) enterFullscreen).intValue() : -1;
                Class[] handleParams = {Message.class};
                VideoHooks.handleMessageHook = DalvikInterceptor.hookMethod(proxyClass.getDeclaredMethod("handleMessage", handleParams),
                        VideoHooks.class.getDeclaredMethod("handleMessage", handleParams));
                // enterFullScreenVideo may be absent; the handleMessage hook stays installed
                // either way.
                try {
                    Class[] fullscreenParams = {int.class, String.class};
                    VideoHooks.enterFullscreenHook = DalvikInterceptor.hookMethod(proxyClass.getDeclaredMethod("enterFullScreenVideo", fullscreenParams),
                            VideoHooks.class.getDeclaredMethod("enterFullScreenVideo", fullscreenParams));
                } catch (NoSuchMethodException e) { }
                try {
                    Class[] cookieParams = {String.class, boolean.class};
                    VideoHooks.getCookieHook = DalvikInterceptor.hookMethod(CookieManager.getInstance().getClass()
                            .getDeclaredMethod("getCookie", cookieParams), VideoHooks.class.getDeclaredMethod("getCookie", cookieParams));
                } catch (NoSuchMethodException e) {
                    // Fall back to the single-argument getCookie
                    Class[] cookieParams = {String.class};
                    VideoHooks.getCookieHook = DalvikInterceptor.hookMethod(CookieManager.getInstance().getClass()
                            .getDeclaredMethod("getCookie", cookieParams), VideoHooks.class.getDeclaredMethod("getCookie", cookieParams));
                }
            } catch (ClassNotFoundException | NoSuchMethodException e) { }
        }
        // Second hook set, for Chromium WebViews. It opens MediaPlayer.setDataSource(Context, Uri,
        // Map) and MediaPlayerBridge.getLocalPlayer to reflection and routes the bridge's
        // setDataSource to ReflectiveMediaPlayer. It is skipped on blacklisted devices and after
        // the first instance.
        if (WebviewUtils.modernWebView && !ReflectiveMediaPlayer.hooked && SystemInfo.isChromiumWebView() && !DalvikInterceptor.isBlacklistedDevice()) {
            ReflectiveMediaPlayer.hooked = true;
            try {
                (ReflectiveMediaPlayer.setDataSourceMethod = MediaPlayer.class.getDeclaredMethod("setDataSource", Context.class, Uri.class, Map.class))
                        .setAccessible(true);
                Class<?> bridgeClass = Class.forName("com.android.org.chromium.media.MediaPlayerBridge");
                (ReflectiveMediaPlayer.getLocalPlayerMethod = bridgeClass.getDeclaredMethod("getLocalPlayer")).setAccessible(true);
                Class[] dataSourceParams = {Context.class, String.class, String.class, boolean.class};
                DalvikInterceptor.interceptMethod(bridgeClass.getDeclaredMethod("setDataSource", dataSourceParams),
                        ReflectiveMediaPlayer.class.getDeclaredMethod("setDataSource", dataSourceParams), true);
            } catch (ClassNotFoundException | NoSuchMethodException e) { }
        }
        // Writes false into the WebView's private mFastScrollEnabled field; the standard vertical
        // scrollbar is enabled only when that write reports success.
        if (AppUtils2.writeFieldValue(this, "mFastScrollEnabled", false))
            setVerticalScrollBarEnabled(true);
    }

    /** A new page starts with no scroll direction. */
    public void onNavigationStarted() {
        scrollState = ScrollState.SCROLL_TYPE_NORMAL;
    }

    /**
     * True when the offset decreased; for example, currentY 40 and oldY 100 gives true.
     * onScrollChanged passes the action bar height as oldY, so there it means the page is less
     * than one toolbar height from the top.
     */
    public boolean isScrollUp(int currentY, int oldY) {
        return currentY < oldY;
    }

    /**
     * True when scrollY is past limit and more than margin pixels remain before range. For
     * example, scrollY 500, range 2000, limit 56 and margin 100 gives 1500 > 100 and 500 > 56, so
     * true.
     */
    public boolean isScrollBeyond(int scrollY, int range, int limit, int margin) {
        return ((range - scrollY) > margin && scrollY > limit);
    }

    /**
     * Returns null here; the value is passed to ScrollbarDrawer as its host in the constructor.
     */
    public ScrollCallback createScrollCallback() {
        return null;
    }

    /**
     * Ends a pull gesture. A spinner that reports ready to refresh starts transition 2 unless
     * hideSpinner is set; otherwise it goes back to transition 0. Custom loads and a missing
     * spinner are ignored.
     */
    public final void handlePullToRefresh(boolean hideSpinner) {
        if (browserView.isCustomLoad()) {
            return;
        }

        PullSpinner spinner = browserView.pullSpinner;
        if (spinner == null) {
            return;
        }

        if (spinner.isReadyToRefresh() && !hideSpinner) {
            browserView.browserCallback.getTab().hideUi();
            FeatureTracker.INSTANCE.activate(FeatureTracker.Feature2.PULL_TO_REFRESH);
            spinner.requestTransition(2);
            spinner.setTab(browserView.browserCallback.getTab());
        } else {
            spinner.requestTransition(0);
        }
    }

    /**
     * thumbState -1 means no thumb; any other value indexes thumbDrawables. The bounds are
     * computed fresh on each draw and offset by the scroll position, with getTop() subtracted from
     * Y, so the thumb keeps its on-screen place as content scrolls.
     */
    public void drawScrollbar(Canvas canvas) {
        ScrollbarDrawer drawer = this.scrollbarDrawer;
        int scrollX = getScrollX();
        int scrollY = getScrollY() - getTop();
        Drawable thumb;
        if (drawer.thumbState == -1) {
            thumb = null;
        } else {
            thumb = drawer.thumbDrawables[drawer.thumbState];
        }
        if (thumb != null) {
            drawer.computeThumbBounds(drawer.thumbBounds);
            drawer.thumbBounds.offset(scrollX, scrollY);
            thumb.setBounds(drawer.thumbBounds);
            thumb.setAlpha(drawer.getAlpha());
            thumb.draw(canvas);
        }
    }

    /**
     * No-op toolbar and pull hooks; onToolbarHideStarted is the only one with a body.
     */
    public void onToolbarShowStarted(boolean immediate, int height, TrackInfo.TrackInfoEntry source) {
    }

    /**
     * Any toolbar hide, immediate or animated, sends the pull spinner back to transition 0.
     */
    public void onToolbarHideStarted(boolean immediate, int height) {
        PullSpinner spinner = browserView.pullSpinner;
        if (spinner != null) {
            spinner.requestTransition(0);
        }

    }

    public void onToolbarShown(int height) {
    }

    public void onToolbarHidden(int height) {
    }

    public void onPullStart() {
    }

    public void onToolbarHeightChanged(int height) {
    }

    /**
     * Stores the offset for the spinner and the scrollbar track, and forwards it to the browser
     * view.
     */
    public void setToolbarOffset(int toolbarOffset) {
        spinnerOffset = toolbarOffset;
        browserView.onScrolled(toolbarOffset);
    }

    /**
     * Host side of the custom scrollbar: turns drawer requests into this web view's invalidate,
     * scroll and fling calls.
     */
    public abstract class ScrollCallback implements ScrollbarDrawer.ScrollbarHost {
        /** How far the view is scrolled now, in pixels. */
        public abstract int getScrollOffset();

        @Override public void invalidateView() {
            invalidate();
        }

        @Override public void onScrollStarted() {
        }

        /**
         * Scrollable distance is the content height minus the visible height; for example, 5000 -
         * 1200 = 3800 px.
         */
        @Override public int getScrollRange() {
            return getVerticalScrollRange(BrowserScrollView.this) - getVerticalScrollExtent(BrowserScrollView.this);
        }

        @Override public void flingToTop() {
            flingScroll(0, 0);
        }

        @Override public void scrollToY(int y) {
            scrollTo(getScrollX(), y);
        }

        @Override public void hideToolbar() {
            ToolbarState.reset(false);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);
    }

    /**
     * Handle the results from a hit test and notify the client accordingly.
     */
    public static void handleHitTest(BrowserScrollView webView, Message msg) {
        WebView.HitTestResult result = (WebView.HitTestResult) msg.obj;

        // See if there is a SRC URL as well.
        String url = msg.getData().getString("src");
        String target = msg.getData().getString("url");
        // With no src entry, the link URL fills both the image and the link fields.
        if (TextUtils.isEmpty(url))
            url = target;

        // Built as an inner instance so the menu info can reach this view's browser view, title
        // and text field.
        webView.browserView.browserCallback.showContextMenu(webView.new HitTestInfo(result, url, target, webView.getUrl()));
        // Marking a pull as active makes later move events get swallowed until the gesture ends.
        webView.pullActive = true;
    }

    /**
     * Snapshot of one hit test for the context menu. The result type is stored as an int and
     * compared in the is* methods against WebView.HitTestResult type values.
     */
    public class HitTestInfo implements BrowserContextMenuInfo {

        @Override
        public BrowserController getDelegate() {
            return browserView;
        }

        /** Never editable (see isEditable): the web view pastes into its fields itself. */
        @Override
        public void paste() {
        }

        public final String linkUrl, imageUrl, pageUrl;
        public final String mimeType;
        public final boolean linkable;
        /**
         * Holds result.getType().
         */
        public final int dismiss;

        /**
         * For a data URL, the MIME type is the first ;-separated token between the data prefix and
         * the first comma, or text/plain when that token is empty. With the prefix covering data:,
         * data:image/png;base64,AAA gives image/png and data:;base64,AAA gives text/plain. A URL
         * with no comma leaves mimeType null.
         */
        public HitTestInfo(WebView.HitTestResult result, String url, String target, String dest) {
            imageUrl = url;
            linkUrl = target;
            dismiss = result.getType();
            String mime = null;
            if (UrlUtils.isDataUrl(imageUrl)) {
                int end = imageUrl.indexOf(",", UrlUtils.DATA_PREFIX_LENGTH);
                if (end >= 0) {
                    String[] parts = imageUrl.substring(UrlUtils.DATA_PREFIX_LENGTH, end).split(";");
                    mime = TextUtils.isEmpty(parts[0]) ? "text/plain" : parts[0];
                }
            }
            mimeType = mime;
            pageUrl = dest;
            // True when the link points to a media file; canOpenInNewTab returns this value.
            linkable = FileNameUtils.isMediaFile(linkUrl);
        }

        @Override
        public boolean isTextSelected() {
            return false;
        }

        @Override
        public String getLinkText() {
            return null;
        }

        public String getMimeType() {
            return mimeType;
        }

        public void onHidden() {
        }

        @Override
        public void dismiss() {
        }

        @Override
        public boolean isVideo() {
            return false;
        }

        @Override
        public boolean isAudio() {
            return false;
        }

        @Override
        public String getPageTitle() {
            // Reads the title when called, while pageUrl was captured when the hit test was built.
            return getTitle();
        }

        @Override
        public boolean isImage() {
            // A null editable counts as an image. That includes any reflection failure, because
            // invokeTextViewMethod returns null on every exception.
            return (Editable) invokeTextViewMethod(BrowserScrollView.this, "getEditableText") == null;
        }

        @Override
        public boolean isShareable() {
            return false;
        }

        public boolean canOpenInNewTab() {
            return linkable;
        }

        @Override
        public boolean isDownloadable() {
            return false;
        }

        @Override
        public boolean isLink() {
            // True for SRC_ANCHOR_TYPE (7) and SRC_IMAGE_ANCHOR_TYPE (8).
            return dismiss == 7 || dismiss == 8;
        }

        @Override
        public boolean isSelection() {
            // True for IMAGE_TYPE (5) and SRC_IMAGE_ANCHOR_TYPE (8), so it matches hits on images.
            return dismiss == 5 || dismiss == 8;
        }

        @Override
        public String getLinkUrl() {
            return linkUrl;
        }

        @Override
        public String getImageUrl() {
            return imageUrl;
        }

        @Override
        public boolean isEditable() {
            return false;
        }

        @Override
        public boolean isCopyable() {
            // True only for EDIT_TEXT_TYPE (9).
            return dismiss == 9;
        }

        @Override
        public String getPageUrl() {
            return pageUrl;
        }
    }

    /**
     * Reads WebView's private mWebTextView from browserView.webView, not from the webView
     * argument, and calls the named no-argument TextView method on it. Any exception, such as the
     * field not existing, yields null.
     */
    public static Object invokeTextViewMethod(BrowserScrollView webView, String methodName) {
        Object result = null;
        try {
            Field webTextView = WebView.class.getDeclaredField("mWebTextView");
            webTextView.setAccessible(true);
            Object textView = webTextView.get(webView.browserView.webView);
            result = TextView.class.getMethod(methodName).invoke(textView);
        } catch (Exception e) { }

        return result;
    }

    /**
     * Draws the system scrollbar faded in inverse proportion to the custom thumb's alpha. The
     * bar's own alpha is read in a way that depends on the API level and is restored after
     * drawing, so later frames start from the original value.
     */
    @Override
    @Exposed
    public void onDrawVerticalScrollBar(Canvas canvas, Drawable scrollBar, int l, int t, int r, int b) {
        if (!overlayHidden) {
            int factor = 255 - scrollbarDrawer.getAlpha();

            int alpha;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                //API 19+ (Kit Kat) only
                alpha = scrollBar.getAlpha();
            else if (scrollBar instanceof NinePatchDrawable)
                alpha = ((NinePatchDrawable)scrollBar).getPaint().getAlpha();
            else {
                // Otherwise the alpha comes from the drawable's private mVerticalThumb field, with
                // 255 used when that field is not a NinePatchDrawable.
                Object drawable = AppUtils2.readField(false, scrollBar, "mVerticalThumb");
                alpha = drawable instanceof NinePatchDrawable ? ((NinePatchDrawable)drawable).getPaint().getAlpha() : 0xff;
            }

            // For example, thumb alpha 200 gives factor 55, and a bar alpha of 255 becomes
            // 55*255/255 = 55.
            int scaledAlpha = factor*alpha/0xff;
            // A fully opaque thumb (alpha 255) makes the factor 0, so the system bar is skipped
            // entirely.
            if (scaledAlpha > 0) {
                scrollBar.setAlpha(scaledAlpha);
                scrollBar.setBounds(l, t, r, b);
                scrollBar.draw(canvas);
                scrollBar.setAlpha(alpha);
            }
        }
    }

    /**
     * Clamps each axis to [0, range] using the ranges saved by overScrollBy. With range 3000,
     * scrollY 3050 becomes 3000 and -20 becomes 0. A range of 0 or less clamps only negative
     * values.
     */
    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (overScrollPoint.x > 0) {
            scrollX = Math.min(overScrollPoint.x, Math.max(0, scrollX));
        } else
            scrollX = Math.max(0, scrollX);

        if (overScrollPoint.y > 0) {
            scrollY = Math.min(overScrollPoint.y, Math.max(0, scrollY));
        } else
            scrollY = Math.max(0, scrollY);

        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldL, int oldT) {
        super.onScrollChanged(l, t, oldL, oldT);
        // Negative offsets from top over-scroll are treated as 0, so a bounce above the top counts
        // as no movement.
        t = Math.max(t, 0);
        oldT = Math.max(oldT, 0);
        // Cleared on every call, so the flag suppresses exactly one change.
        boolean programmaticScroll = suppressScrollEvent;
        suppressScrollEvent = false;
        int dy = t - oldT;
        if (Math.abs(dy) > 0 && !programmaticScroll) {
            int scrollRange = computeVerticalScrollRange();
            // With action bar height 56, t = 30 and oldT = 50: dy = -20, scrollUp is true because
            // 30 < 56, so isTouchMode is true and the state becomes show-toolbar if hasToolbar is
            // false.
            int scrollBottomPos = browserView.problemsHolder.hostState.toolbar.mActionBarHeight;
            boolean scrollUp = isScrollUp(t, scrollBottomPos);
            boolean isTouchMode = scrollUp && dy < 0;
            ScrollState oldType = scrollState;
            // The state is rebuilt on each change. Hide-toolbar needs a downward move past the
            // action bar height with more than the scrollRange field left before the bottom. Both
            // conditions cannot hold at once, because they need opposite signs of dy.
            scrollState = ScrollState.SCROLL_TYPE_NORMAL;
            if (isTouchMode && !hasToolbar) {
                scrollState = ScrollState.SCROLL_DOWN_SHOW_TOOLBAR;
            }
            boolean isTouchBottomMode = isScrollBeyond(t, scrollRange, scrollBottomPos, this.scrollRange);
            if (dy > 0 && isTouchBottomMode) {
                scrollState = ScrollState.SCROLL_UP_HIDE_TOOLBAR;
            }
            // A direct flip from show to hide, or from hide to show, posts no event for this
            // change. Any other pair, including the same state twice, posts one.
            if ((oldType == ScrollState.SCROLL_DOWN_SHOW_TOOLBAR &&
                    scrollState == ScrollState.SCROLL_UP_HIDE_TOOLBAR) ||
                    (oldType == ScrollState.SCROLL_UP_HIDE_TOOLBAR &&
                            scrollState == ScrollState.SCROLL_DOWN_SHOW_TOOLBAR)) {
                // do nothing
            } else {
                EventBus.post(VerticalScrollEvent.obtain(isTouchMode,
                        dy,
                        toolbarShown, isTouchBottomMode));
            }
        }

        // Percentage of content seen down to the bottom of the viewport: offset 800 plus extent
        // 1200 over range 4000 gives 50.0. It is reported on every change, including suppressed
        // ones.
        int realScroll = computeVerticalScrollOffset() + computeVerticalScrollExtent();
        int range = computeVerticalScrollRange();
        float scrollPercent = realScroll * 100.0f / range;

        browserView.browserCallback.onScrollPercent(scrollPercent);

        // Any non-null touchListener must be a ContainerTouchListener, or the cast below throws
        // ClassCastException.
        JsAwareWebView.TouchListener listener = this.touchListener;
        if (listener != null) {
            ContainerTouchListener containerListener = (ContainerTouchListener) listener;
            if (WebViewContainer.isHeaderEnabled(containerListener.container) && !ViewUtils.isInLayout(containerListener.container)) {
                WebViewContainer container = containerListener.container;
                // At the top with the header hidden, the container resets to 0. On other vertical
                // moves, a header that is entirely above the container's visible area is hidden;
                // one whose bottom is still inside it is scrolled so that bottom sits on the
                // container's lower edge.
                if (!container.headerShown && t == 0) {
                    container.scrollTo(0, 0);
                } else if (t != oldT) {
                    int scrollY = containerListener.container.getScrollY();
                    int bottom = containerListener.container.headerView.getBottom();
                    if (bottom <= scrollY) {
                        WebViewContainer target = containerListener.container;
                        target.hideHeader(target.headerView);
                    } else if (bottom < containerListener.container.getHeight() + scrollY) {
                        WebViewContainer target = containerListener.container;
                        target.scrollTo(0, target.headerView.getBottom() - containerListener.container.getHeight());
                    }
                }
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        // The track runs from spinnerOffset to the view's bottom in parent coordinates, lengthened
        // in fullscreen mode with a toolbar. For example, top 20, h 1000, spinnerOffset 56 and
        // scrollRange 56 give a track from 56 to 1076.
        int extraVerticalSpace = 0;
        if (PreferenceStore2.getSettingsManager().getFullscreenMode() != SettingsManager.FullscreenMode.DISABLED) {
            if (hasToolbar) {
                extraVerticalSpace = scrollRange;
            }
        }

        int top = spinnerOffset;
        scrollbarDrawer.trackBounds.set(0, top, w, getTop() + h + extraVerticalSpace);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handledTouch;
        try {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchOffset = getTop();
            }

            // The event is shifted by the view's top only while the scrollbar drawer checks it.
            // The finally block undoes the shift even if checkTouch throws, before anything else
            // sees the event.
            event.offsetLocation(0f, touchOffset);

            handledTouch = scrollbarDrawer.checkTouch(event);

        } finally {

            event.offsetLocation(0f, -touchOffset);

        }

        // A touch taken by the scrollbar never reaches the gesture detector, the spinner or the
        // WebView.
        if (handledTouch) {
            return true;
        }

        // The fling detector sees every event that is not taken by the scrollbar, but its result
        // is ignored, so it never consumes one.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!browserView.isCustomLoad()) {
                    PullSpinner spinner = browserView.pullSpinner;
                    if (spinner == null) {
                        break;
                    }
                    // Each new touch primes the spinner with the current toolbar offset and view
                    // height, then moves it to transition 1.
                    spinner.setupForRelease(spinnerOffset, getHeight());
                    spinner.requestTransition(1);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullActive) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel passes hideSpinner true, so even a spinner that is ready to refresh
                // retracts instead of refreshing.
                pullActive = false;
                handlePullToRefresh(true);
                break;
            case MotionEvent.ACTION_UP:
                pullActive = false;
                handlePullToRefresh(false);
                break;
        }

        return super.onTouchEvent(event);
    }


    /**
     * Saves the ranges for onOverScrolled, then offers the target position deltaY + scrollY to the
     * pull spinner, if there is one. Whatever the spinner does not accept is taken back out of
     * deltaY before the WebView scrolls.
     */
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        overScrollPoint.x = scrollRangeX;
        overScrollPoint.y = scrollRangeY;
        PullSpinner spinner = browserView.pullSpinner;
        if (spinner == null) {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }

        // Example with scrollY 0, deltaY -30, density 3 and pageScale 1.5: overscroll becomes -60.
        // If the spinner allows -60, the remainder is 0 and deltaY stays -30. If it allows 0, the
        // remainder is -60, deltaY becomes 30 and the method returns true without scrolling.
        int overscroll = deltaY + scrollY;
        if (overscroll < 0) {
            // Scale the number of spinner pixels by the page scale.
            overscroll *= AppUtils2.getDensity() / browserView.pageScale;
        }
        int allowed = spinner.consumeOverscroll(overscroll);

        int remainder = overscroll - allowed;
        deltaY -= remainder;
        boolean consumed = remainder != 0 && allowed == 0;
        // Returns true, meaning clamped, when the spinner took nothing while some remained or when
        // both deltas are now zero. Otherwise the WebView over-scrolls by the trimmed delta.
        return (consumed || (deltaX == 0 && deltaY == 0)) || super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

}
