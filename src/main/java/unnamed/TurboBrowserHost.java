/*
 * Hosts the app's WebView-based browser views inside one container layout and keeps cookies
 * separate for each browsing mode. Cookies for the default and private modes are saved as
 * serialized snapshots in the TURBO shared preferences, next to the current mode code stored under
 * "in_mode". onLoadStarted swaps snapshots when the mode changes, and each restoreCookies call
 * uses up one snapshot. setup must run before anything that touches container, because container
 * is null until then.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.FrameLayout;

import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserProblemsManager;
import com.opera.android.browser.ClearCookiesAndDataOperation;
import com.opera.android.browser.ClearPasswordsOperation;
import com.opera.android.browser.ClearPrivateDataOperation;
import com.opera.android.browser.webview.WebviewBrowserView;
import com.opera.android.settings.SettingChangedEvent;
import com.opera.android.settings.SettingsManager;
import com.opera.mini.pro.R;

import java.util.List;

public class TurboBrowserHost implements BrowserView {
    public final BrowserProblemsManager problemsManager;
    public Activity activity;

    /**
     * Set by setup and null before it, so the view, focus and visibility methods need setup to
     * have run.
     */
    public FrameLayout container;
    /**
     * A single instance for the host's whole life; getState returns it every time.
     */
    public final HostState hostState = new HostState();
    public final ForwardingConfig options;
    /** The web-data listener that setup registers; kept so that its owner can unregister it. */
    public final EventSubscriber subscriber = new EventSubscriber();

    static {
        // Runs once per class load. If the stored mode is private, its web storage and cache are
        // wiped first.
        DiscoverSettingsKey turboPrefFile = DiscoverSettingsKey.TURBO;
        SharedPreferences turboPrefs = AppContext.context.getSharedPreferences(turboPrefFile.prefName, Context.MODE_PRIVATE);
        int browsingMode = turboPrefs.getInt("in_mode", Browser.BrowsingMode.Default.code);

        if (browsingMode == Browser.BrowsingMode.Private.code) {
            WebStorage.getInstance().deleteAllData();
            WebViewHelper.clearCache2(true);
        }

        // Puts the saved default-mode cookies back into the live store and deletes that snapshot.
        // resetPrivateMode then discards the private snapshot and stores default as the mode, so
        // after loading the stored mode is always default.
        restoreCookies("cm.default_cs.2");
        resetPrivateMode();

        AppUtils2.removePreference(turboPrefs, "cm.default_cs");
        CookieSyncTask task = new CookieSyncTask();
        MainThread.postDelayed(task, 2000L);
    }


    public TurboBrowserHost(BrowserProblemsManager problemsManager, Activity activity, ForwardingConfig settingsOptions) {
        this.problemsManager = problemsManager;
        this.activity = activity;
        this.options = settingsOptions;
    }

    /**
     * Uses the container's context, so calling it before setup throws a NullPointerException.
     */
    public final Context getContext() {
        return container.getContext();
    }

    /**
     * Event handlers that setup registers on the main dispatcher, one method per event type.
     */
    public class EventSubscriber {
        @RuntimeMethodAnnotation
        public void onClearCookiesAndData(ClearCookiesAndDataOperation op) {
            // Clears the live cookies and both saved snapshots, so a later mode switch cannot
            // bring the old cookies back.
            CookieHelper.removeAllCookies();
            DiscoverSettingsKey turboPrefFile = DiscoverSettingsKey.TURBO;
            AppContext.context.getSharedPreferences(turboPrefFile.prefName, Context.MODE_PRIVATE).edit().remove("cm.private_cs").remove("cm.default_cs.2").apply();

            // It then wipes the cache, web storage, form data and SSL choices, and
            // client-certificate choices on API 21 and later, where that call exists.
            WebViewHelper.clearCache2(true);
            WebStorage.getInstance().deleteAllData();

            WebViewDatabase.getInstance(AppContext.context).clearFormData();
            WebViewHelper.getSharedWebView().clearSslPreferences();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                WebView.clearClientCertPreferences(null);
            }
        }

        @RuntimeMethodAnnotation
        public void onClearPrivateData(ClearPrivateDataOperation op) {
            // Only the private side is reset; default-mode cookies and their snapshot stay.
            TurboBrowserHost.resetPrivateMode();
        }

        @RuntimeMethodAnnotation
        public void onClearPasswords(ClearPasswordsOperation op) {
            // Goes through the outer host's container context, so setup must have run.
            WebViewDatabase.getInstance(TurboBrowserHost.contextOf(TurboBrowserHost.this)).clearUsernamePassword();
        }

        @RuntimeMethodAnnotation
        public void onSettingChanged(SettingChangedEvent evt) {
            // Only the accept_cookies key is handled; cookies are accepted under every policy
            // except DISABLED.
            if ("accept_cookies".equals(evt.key)) {
                CookieManager.getInstance().
                        setAcceptCookie(PreferenceStore2.getSettings().getAcceptCookies() != SettingsManager.CookiesPolicy.DISABLED);
            }
        }
    }

    /**
     * Tells the proxy, when one exists, to clear its private data, deletes the private cookie
     * snapshot and stores default as the current mode. Live cookies are left untouched.
     */
    public static void resetPrivateMode() {
        TurboProxy proxy = BuildInfo.getProxy();
        if (proxy != null) {
            proxy.sendCommand("CPRIVDATA");
        }

        DiscoverSettingsKey key = DiscoverSettingsKey.TURBO;
        SharedPreferences sharedPref = AppContext.context.getSharedPreferences(key.prefName, Context.MODE_PRIVATE);
        AppUtils2.removePreference(sharedPref, "cm.private_cs");
        sharedPref.edit().putInt("in_mode", Browser.BrowsingMode.Default.code).apply();

    }

    /**
     * Loads the snapshot stored under the given key into the live cookie store, then deletes the
     * key, so each snapshot is restored at most once.
     */
    public static void restoreCookies(String sharedPreferencesName) {
        DiscoverSettingsKey discoverSettingsKey = DiscoverSettingsKey.TURBO;
        List<BrowserCookie> list = BrowserSettingsUtils.parseEntries(
                AppContext.context.getSharedPreferences(discoverSettingsKey.prefName, Context.MODE_PRIVATE).getString(sharedPreferencesName, null));

        if (list != null) {
            CookieHelper.setCookies(true, list);
        }

        AppUtils2.removePreference(AppContext.context.getSharedPreferences(discoverSettingsKey.prefName, Context.MODE_PRIVATE), sharedPreferencesName);

        // Syncs only when the store now holds cookies and syncing is not suspended.
        if (CookieHelper.hasCookies2() && !WebViewHelper.syncSuspended) {
            CookieSyncManager.getInstance().sync();
        }

        // Publishes whether the default snapshot was the one restored. For example,
        // restoreCookies("cm.private_cs") sets ObservableFlag.value to false and passes false to
        // every listener.
        boolean isDefault = "cm.default_cs.2".equals(sharedPreferencesName);
        ObservableFlag.value = isDefault;
        for (ObservableFlag.Listener listener : ObservableFlag.listeners) {
            listener.onChanged(isDefault);
        }
    }

    /**
     * Must run before any method that uses container. It also registers the subscriber and applies
     * the cookie setting.
     */
    public void setup() {
        container = (FrameLayout) activity.findViewById(R.id.webview_container_view);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            View topLevelView = new View(container.getContext());
            topLevelView.setFocusable(false);
            topLevelView.setBackgroundColor(Color.WHITE);
            topLevelView.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(100, 100);
            lp.topMargin = 200;
            lp.leftMargin = 200;
            container.addView(topLevelView, lp);
        }

        // WEBVIEW_PASSWORDS is marked installed only when an installer exists and reports SUCCESS.
        Installer installer = AppContext.getInstaller(Installer.DataCategory.WEBVIEW_PASSWORDS);

        if (installer != null) {
            if (installer.install(this.activity, null) == Installer.Result.SUCCESS) {
                Checks.markInstalled(Installer.DataCategory.WEBVIEW_PASSWORDS);
            }
        }

        EventBus.registerForStage(subscriber, EventBus.DispatcherHolder.Main);
        CookieManager immutable = CookieManager.getInstance();
        boolean acceptCookie;

        // Same rule as onSettingChanged: accept cookies unless the policy is DISABLED.
        if (PreferenceStore2.getSettings().getAcceptCookies() != SettingsManager.CookiesPolicy.DISABLED) {
            acceptCookie = true;
        } else {
            acceptCookie = false;
        }

        immutable.setAcceptCookie(acceptCookie);

    }

    public static Context contextOf(TurboBrowserHost host) {
        return host.getContext();
    }

    @Override
    public void show() {
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        container.setVisibility(visibility);
    }

    /**
     * Starts as true, so the host counts as paused until the first onResume.
     */
    public boolean paused = true;

    @Override
    public void onPause() {
        CookieHelper.ensureStore();
        CookieHelper.store.flush2();

        CookieSyncManager syncManager = CookieSyncManager.getInstance();
        syncManager.startSync();
        syncManager.stopSync();

        paused = true;
    }

    @Override
    public void onResume() {
        paused = false;
    }

    /**
     * URLs with either of the two listed prefixes always get OBML, even from an external launch.
     * Any other URL gets OBML only when it was not launched externally and a started proxy with
     * status 0 or more returns 253 from checkUrl. Every other case returns null.
     */
    @Override
    public Browser.RenderProfile resolveSlot(String url, String title, boolean fromExternalLaunch) {
        if (!url.startsWith("opera:") && !url.startsWith("ftp:")) {
            if (fromExternalLaunch) {
                return null;
            }
            // Before the proxy starts (BuildInfo makes it once the start-up flags are set) it
            // gives no verdict either.
            TurboProxy proxy = BuildInfo.getProxy();
            if (proxy == null || !(proxy.getStatus() >= 0 && proxy.checkUrl(url, title) == 253)) {
                return null;
            }
        }

        return Browser.RenderProfile.OBML;
    }

    /**
     * Picks the view class from the render profile. Reader pages and the two ad-page profiles get
     * their own classes, and every other profile gets a media view built with this host's options
     * and the tier from TaskReporter's current flags. Each new view reports problems to this host
     * and fills the container.
     */
    @Override
    public BrowserController createView(Browser.RenderProfile renderProfile, Browser.BrowsingMode browsingMode) {
        WebviewBrowserView view;
        if (renderProfile == Browser.RenderProfile.Reader) {
            view = new ArticleReaderView(this.getContext(), renderProfile, browsingMode, AppContext.getBrowserContext());
        } else if (renderProfile == Browser.RenderProfile.GoogleTagSdkOperaAdPageWebview) {
            view = new GoogleTagAdWebviewBrowserView(getContext(), renderProfile, browsingMode);
        } else if (renderProfile == Browser.RenderProfile.FacebookTagOperaAdPageWebview) {
            view = new AdAwareBrowser(getContext(), renderProfile, browsingMode);
        } else {
            // Throws a ClassCastException unless TaskReporter currently holds a TaskFlags value.
            TaskReporter.TaskFlags flags = (TaskReporter.TaskFlags) TaskReporter.getInstance().get();
            view = new MediaWebviewBrowserView(this.getContext(), renderProfile, browsingMode, options, flags.tier);
        }

        view.problemsHolder = this;
        FrameLayout parent = container;
        View contentView = view.getContentView(parent);
        // The view is added on top of any views already in the container, at full width and
        // height.
        parent.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public boolean focus() {
        return container.requestFocus();
    }

    /**
     * Switches cookie state when the requested browsing mode differs from the stored one. For
     * example, switching from default to private with live cookies saves them under
     * cm.default_cs.2 and clears them. in_mode then becomes the private code, the cm.private_cs
     * snapshot is restored and used up, and the proxy gets PRIV 1. Finally web storage is wiped
     * and the cache is kept.
     */
    @Override
    public void onLoadStarted(Browser.BrowsingMode browsingMode) {
        DiscoverSettingsKey key = DiscoverSettingsKey.TURBO;
        Browser.BrowsingMode privateMode = Browser.BrowsingMode.Private;
        Browser.BrowsingMode defaultMode = Browser.BrowsingMode.Default;

        Browser.BrowsingMode oldBrowserMode = null;
        SharedPreferences turboSharedPrefs = AppContext.context.getSharedPreferences(key.prefName, Context.MODE_PRIVATE);
        int oldBrowsingModeCode = turboSharedPrefs.getInt("in_mode", defaultMode.code);

        // A linear search maps the stored code back to a mode. An unknown code leaves
        // oldBrowserMode null, which differs from any non-null requested mode, so the switch still
        // runs.
        Browser.BrowsingMode[] modes = Browser.BrowsingMode.values();
        int count = modes.length;

        int index;
        for(index = 0; index < count; ++index) {
            if (modes[index].code == oldBrowsingModeCode) {
                oldBrowserMode = modes[index];
                break;
            }
        }

        //oldBrowsingMode == newBrowsingMode, no need to change
        if (browsingMode == oldBrowserMode) {
            return;
        }

        // Holds the default snapshot key, replaced by the private key below when needed.
        String url = "cm.default_cs.2";
        int proxyMode;
        if (CookieHelper.hasCookies2()) {

            List<BrowserCookie> cookieEntries;
            String prefKey;

            // Only default and private sessions keep a snapshot; cookies from any other mode are
            // dropped.
            if (oldBrowserMode == defaultMode || oldBrowserMode == privateMode) {
                cookieEntries = CookieHelper.getAllCookies();
                if (oldBrowserMode == defaultMode) {
                    prefKey = url;
                } else {
                    prefKey = "cm.private_cs";
                }

                String cookieStr = BrowserSettingsUtils.serialize(cookieEntries);
                AppContext.context.getSharedPreferences(key.prefName, Context.MODE_PRIVATE)
                        .edit().putString(prefKey, cookieStr).apply();
            }

            // The live store is emptied before the new mode's snapshot loads, so the old mode's
            // cookies are not carried into the new one.
            CookieHelper.removeAllCookies();
        }

        // Written before restoring; a new mode other than default or private starts with no
        // cookies.
        turboSharedPrefs.edit().putInt("in_mode", browsingMode.code).apply();
        if (browsingMode == defaultMode || browsingMode == privateMode) {
            if (browsingMode != defaultMode) {
                url = "cm.private_cs";
            }

            restoreCookies(url);
        }

        TurboProxy proxy = BuildInfo.getProxy();
        // 0 is sent for default mode and 1 for every other mode; the command is skipped while no
        // proxy exists.
        proxyMode = 1;
        if (browsingMode == defaultMode) {
            proxyMode = 0;
        }

        if (proxy != null) {
            proxy.sendCommand("PRIV " + proxyMode);
        }

        // Web storage is wiped on every switch, and the cache is kept only when entering private
        // mode.
        WebStorage.getInstance().deleteAllData();
        if (browsingMode != privateMode) {
            WebViewHelper.clearCache2(true);
        }
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public Browser.RenderBackend getRenderBackend() {
        return Browser.RenderBackend.Webview;
    }

    @Override
    public void hide() {
    }

    /**
     * A view can have only one parent, so it is first detached from any other parent; a view
     * already in the container is left where it is.
     */
    @Override
    public void attachToContainer(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == container) {
            return;
        }
        if (parent != null) {
            parent.removeView(view);
        }
        container.addView(view);
    }

    @Override
    public ConfigHolder2 getState() {
        return this.hostState;
    }

}
