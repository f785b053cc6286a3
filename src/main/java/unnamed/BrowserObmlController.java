/*
 * Hosts OBML pages inside the main activity. initViews must run before createView or
 * attachToContainer, because it finds the edit field and the FrameLayout container that those
 * methods and the first PullSpinner use. createView builds a new OBMLView on each call, and all of
 * them share one spinner. attachView, or setActiveView under the OBML view's name, hands a view to
 * MiniGLView.setView and records it in obmlView. Browser width and height come from the GL view's
 * visible window frame, less the toolbar and bottom offset. A Main-stage EventListener handles
 * clearing private data, GL UI visibility and upgrades. onUrlChanged queues a cookie sync for
 * hosts that match server rules.
 */
package unnamed;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.opera.android.OperaMainActivity;
import com.opera.android.VersionChangeEvent;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserFragment;
import com.opera.android.browser.ClearPrivateDataOperation;
import com.opera.android.browser.cookies_sync.CookiesSyncManager;
import com.opera.android.browser.obml.MiniGLView;
import com.opera.android.browser.obml.OBMLSerializer;
import com.opera.android.browser.obml.OBMLView;
import com.opera.android.browser.obml.TrafficRouter;
import com.opera.android.custom_views.ObservableEditText;
import com.opera.android.custom_views.PullSpinner;
import com.opera.android.tabui.GLUIVisibilityChangeEvent;
import com.opera.mini.pro.R;

public class BrowserObmlController implements BrowserView, InlineEditController.EditListener
{
    /**
     * One Rect shared by all instances and reused by both size getters. Each call refills it
     * before reading it, so its contents only hold the result of the latest call.
     */
    public static final Rect VISIBLE_FRAME;
    /**
     * Stays within 1..255: it is seeded odd, and onClearPrivateData increments it and wraps it
     * past 255 back to 1.
     */
    public static int sessionCounter;
    public final OperaMainActivity activity;
    public final BrowserFragment browserFragment;
    public FrameLayout container;
    public final RenderLifecycle glView;
    /**
     * Created in the constructor and handed out by getState as a ConfigHolder2.
     */
    public final HostState hostState;
    public InlineEditController inputController;
    public OBMLView obmlView;
    /** The pull-to-refresh spinner over the pages, made with the first page. */
    public PullSpinner pullSpinner;
    
    static {
        VISIBLE_FRAME = new Rect();
        // Odd value in 1..255, seeded from the uptime
        BrowserObmlController.sessionCounter = ((int)SystemClock.uptimeMillis() & 0xFF) | 0x1;
    }
    
    /**
     * glView is cast to MiniGLView throughout, so the RenderLifecycle passed here must be a
     * MiniGLView, or later calls throw ClassCastException.
     */
    public BrowserObmlController(final RenderLifecycle glView, final BrowserFragment browserFragment, final OperaMainActivity activity) {
        this.hostState = new HostState();
        this.activity = activity;
        this.glView = glView;
        this.browserFragment = browserFragment;
        // The listener is registered on the Main group, which the main activity's end unregisters.
        EventBus.registerForStage(new EventListener(), EventBus.DispatcherHolder.Main);
    }
    
    @Override
    public void attachToContainer(final View view) {
        // A view already in the container is left alone. A view with another parent is removed
        // first, since addView throws IllegalStateException for a child that still has a parent.
        // The container is null until initViews runs.
        final ViewGroup viewGroup = (ViewGroup)view.getParent();
        if (viewGroup == this.container) {
            return;
        }
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
        this.container.addView(view);
    }
    
    public void attachView(final OBMLView obmlView, final boolean attach) {
        // On attach, both links are set (MiniGLView.setView and obmlView.glView) before the
        // viewport update and activation. On detach, the view is deactivated first and the GL view
        // is unlinked last. In both directions viewportFrozen is reset to false before
        // updateViewport.
        if (attach) {
            this.obmlView = obmlView;
            ((MiniGLView)this.glView).setView(obmlView);
            obmlView.glView = this.glView;
            obmlView.viewportFrozen = false;
            obmlView.updateViewport();
            obmlView.setActive(true);
            return;
        }
        obmlView.setActive(false);
        obmlView.glView = null;
        obmlView.viewportFrozen = false;
        obmlView.updateViewport();
        ((MiniGLView)this.glView).setView(null);
    }
    
    /** attachView, getBrowserWidth and getBrowserHeight under the names the OBML view calls. */
    public void setActiveView(final OBMLView obmlView, final boolean active) {
        attachView(obmlView, active);
    }

    public int getScreenWidth() {
        return getBrowserWidth();
    }

    public int getScreenHeight() {
        return getBrowserHeight();
    }

    @Override
    public BrowserController createView(final Browser.RenderProfile renderProfile, final Browser.BrowsingMode browsingMode) {
        OBMLView view = new OBMLView(this, this.inputController, browsingMode);
        // The spinner is created and added to the container on the first call only; every later
        // view receives the same instance.
        if (this.pullSpinner == null) {
            this.pullSpinner = new PullSpinner(this.activity, null);
            this.container.addView(this.pullSpinner);
        }
        view.setPullSpinner(this.pullSpinner);
        return view;
    }
    
    @Override
    public boolean focus() {
        return ((MiniGLView)this.glView).requestFocus();
    }
    
    /**
     * For example, a visible frame height of 1920, a toolbar height of 144 and a bottomOffset of 0
     * give 1920 - 144 = 1776. A null BrowserUi instance makes this throw instead of returning.
     */
    public int getBrowserHeight() {
        ((MiniGLView)this.glView).getWindowVisibleDisplayFrame(VISIBLE_FRAME);
        final int height = VISIBLE_FRAME.height();
        final int toolbarHeight = this.browserFragment.toolbar.height;
        if (BrowserUi.getInstance() == null) {
            throw null;
        }
        return height - (toolbarHeight + this.browserFragment.bottomOffset);
    }
    
    public int getBrowserWidth() {
        ((MiniGLView)this.glView).getWindowVisibleDisplayFrame(VISIBLE_FRAME);
        return VISIBLE_FRAME.width();
    }
    
    @Override
    public ConfigHolder2 getState() {
        return this.hostState;
    }
    
    @Override
    public Browser.RenderBackend getRenderBackend() {
        return Browser.RenderBackend.OBML;
    }
    
    @Override
    public void hide() {
        if (this.obmlView != null) {
            this.obmlView.hideUi();
        }
    }
    
    public void initViews() {
        this.inputController = new InlineEditController((ObservableEditText)this.activity.findViewById(R.id.obml_edit_field), this);
        this.container = (FrameLayout)this.activity.findViewById(R.id.obml_container_view);
    }
    
    @Override
    public void onLoadFinished() {
    }
    
    @Override
    public void onLoadStarted(final Browser.BrowsingMode browsingMode) {
    }
    
    @Override
    public void onPause() {
        this.glView.onPause();
        // Saves that are still scheduled are flushed here: each one is cancelled and then run
        // directly on the calling thread, after the GL view has paused.
        for (final OBMLSerializer obmlSerializer : OBMLSerializer.instances) {
            final OBMLSerializer.PendingSave task = obmlSerializer.pendingSave;
            if (task.scheduled) {
                task.cancel();
                task.run();
            }
        }
    }
    
    @Override
    public void onResume() {
        this.glView.onResume();
    }
    
    public void onUrlChanged(final String s) {
        // A null URL is ignored, and so is any URL when cookie sync is disabled.
        if (s == null) {
            return;
        }
        if (CookiesSyncManager.isEnabled()) {
            final CookiesSyncManager manager = CookiesSyncManager.getInstance();
            final SyncContent config = manager.serverState;
            boolean matches = false;
            // Only URLs starting with "http" (which includes "https") are checked, and only when
            // server rules exist. A URL whose host cannot be parsed never syncs, and the scan
            // stops at the first matching rule.
            if (config != null && config.patterns != null && s.startsWith("http")) {
                final String host = UrlUtils.getHost(s);
                if (host != null) {
                    for (final DomainParser.DomainRule pattern : manager.serverState.patterns) {
                        if (pattern.matches(host)) {
                            matches = true;
                            break;
                        }
                    }
                }
            }
            if (matches) {
                ((ExecutorsProvider) AppContext.getExecutors()).diskExecutor.execute(() -> BrowserFragment.syncCookies(s));
            }
        }
    }
    
    @Override
    public void onVisibilityChanged(final int visibility) {
        if (this.obmlView == null) {
            return;
        }
        // A visibility of 0 is View.VISIBLE. Becoming visible is always reported, while becoming
        // hidden is reported only when the view has a secure load.
        if (this.obmlView.hasSecureLoad() || visibility == 0) {
            this.browserFragment.visibilityTracker.onViewVisibilityChanged(this.obmlView, visibility == 0);
        }
    }
    
    @Override
    public Browser.RenderProfile resolveSlot(final String s, final String s2, final boolean b) {
        // -10000 keeps the page in OBML, 253 routes it to WebView Turbo
        switch (TrafficRouter.nativeSlotForUrl(s, s2, b, true)) {
            default: {
                return null;
            }
            case -10000: {
                return Browser.RenderProfile.OBML;
            }
            case 253: {
                return Browser.RenderProfile.WebviewTurbo;
            }
        }
    }
    
    @Override
    public void show() {
        if (this.obmlView != null) {
            this.obmlView.showUi();
        }
    }
    
    /**
     * Instances are registered on the Main stage by the constructor.
     */
    public class EventListener
    {
        @RuntimeMethodAnnotation
        public void onClearPrivateData(final ClearPrivateDataOperation clearPrivateDataOperation) {
            // Pre-increment, then wrap: 255 becomes 256, which is reset to 1. After a wrap the
            // value can be even.
            if (++BrowserObmlController.sessionCounter > 255) {
                BrowserObmlController.sessionCounter = 1;
            }
        }
        
        @RuntimeMethodAnnotation
        public void onVisibilityChange(final GLUIVisibilityChangeEvent glUIVisibilityChangeEvent) {
            final boolean visible = glUIVisibilityChangeEvent.visible;
            // While the GL UI is visible, OBML is paused and marked as covered. When it hides, the
            // active view, if any, paints a frame at once.
            OBMLView.paused = visible;
            OBMLView.nativeSetCovered(visible);
            if (!visible && OBMLView.activeView != null) {
                OBMLView.activeView.paintFrame();
            }
        }
        
        @RuntimeMethodAnnotation
        public void onVersionChange(final VersionChangeEvent versionChangeEvent) {
            // The page is preloaded only on an upgrade, and only when the fixed URL resolves to
            // OBML. The preload uses the current browser size, so it has the same preconditions as
            // getBrowserHeight.
            if (versionChangeEvent.isUpgrade && BrowserObmlController.this.browserFragment.resolveRenderProfile("http://facebook.com", null, null) == Browser.RenderProfile.OBML) {
                OBMLView.preloadFacebookPage(BrowserObmlController.this.getBrowserWidth(), BrowserObmlController.this.getBrowserHeight());
            }
        }
    }
}
