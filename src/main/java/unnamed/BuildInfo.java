/*
 * Lazily created singleton that wires a local compressing proxy into the app's network proxy
 * settings. The constructor registers a PROXY_CHANGE receiver at most once and starts a proxy
 * resolve task. It then defers building and starting a TurboProxy until FeatureFlags2 is ready,
 * publishes it in proxyRef and subscribes for port and setting events. Whether turbo is active
 * comes from turboOverride, which onBrowserChanged sets for webview browsers; without an override
 * it comes from the compression setting. refreshProxyNotification turns that state into a local
 * proxy address, or none, for ProxyManager.applyProxy.
 */
package unnamed;

import android.content.IntentFilter;

import com.opera.android.browser.Browser;
import com.opera.android.browser.obml.Platform;
import com.opera.android.settings.SettingChangedEvent;
import com.opera.android.settings.SettingsManager;
import com.opera.mini.pro.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public class BuildInfo {
    /**
     * Filled by the first getInstance call.
     */
    public static AtomicReference<BuildInfo> INSTANCE = new AtomicReference<>(null);
    /**
     * Weak reference to the webview browser that set turboOverride, so only that same browser can
     * clear the override when it goes away.
     */
    public WeakReference<Browser> browserRef;
    /**
     * When non-null it replaces the compression setting in isTurboActive; null means the setting
     * decides.
     */
    public Boolean turboOverride;
    /**
     * Stays null until the deferred setup in the constructor has built and started the proxy.
     */
    public AtomicReference<TurboProxy> proxyRef = new AtomicReference<>(null);

    public final CompositeFilter filter = new CompositeFilter();
    /** The web views' handlers of save requests (WebviewBrowserView adds and removes its own). */
    public final ListenerRegistry saveListeners = new ListenerRegistry();

    /**
     * Registered on the EventBus only after the proxy exists. Both handlers re-run
     * refreshProxyNotification, so the applied proxy follows port and compression changes.
     */
    public class TurboEventListener {
        @RuntimeMethodAnnotation
        public void onProxyPort(final TurboProxy.ProxyPortEvent proxyPortEvent) {
            onSettingsChanged(BuildInfo.this);
        }

        @RuntimeMethodAnnotation
        public void onSettingChanged(final SettingChangedEvent settingChangedEvent) {
            // Other settings do not affect isTurboActive, so they are ignored.
            if (settingChangedEvent.key.equals("compression_mode")) {
                onSettingsChanged(BuildInfo.this);
            }
        }
    }

    public BuildInfo() {
        MainThread.init();
        ProxyManager.appContext = AppContext.context;
        EventBus.register(new ProxyManager.ConnectivityListener());
        // The class lock plus the null check register the PROXY_CHANGE receiver at most once, even
        // if several instances are constructed.
        synchronized (ProxyManager.class) {
            if (ProxyManager.proxyChangeReceiver == null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.PROXY_CHANGE");
                ProxyManager.ProxyChangeReceiver receiver = ProxyManager.proxyChangeReceiver = new ProxyManager.ProxyChangeReceiver();
                ProxyManager.appContext.registerReceiver(receiver, filter);
            }
        }
        MainThread.init();
        // The resolve task is stored in ProxyManager.pendingResolveTask before it runs on the
        // default executor.
        TaskRunner3.executeOnDefaultSafely(ProxyManager.pendingResolveTask = new ProxyManager.ProxyResolveTask(ProxyManager.appContext), new Void[0]);
        // Proxy creation waits until FeatureFlags2 reports the given flags ready; until then
        // getProxy returns null.
        FeatureFlags2.runWhenReady(new Runnable() {
            @Override
            public void run() {
                BuildInfo info = BuildInfo.this;
                MainThread.init();
                final TurboProxy proxy = new TurboProxy(info.filter);
                TaskRunner3.executeOnDefaultSafely(proxy.new InitTask(null), new Void[0]);
                boolean interceptorEnabled;
                // The interceptor flag is read under the TurboInterceptor class lock; with the
                // interceptor off, the proxy runs in direct mode.
                synchronized (TurboInterceptor.class) {
                    interceptorEnabled = TurboInterceptor.interceptorEnabled;
                }
                proxy.directMode = !interceptorEnabled;
                proxy.setErrorMessages(AppContext.context.getString(R.string.dialog_message_connection_failed), AppContext.context.getString(R.string.dialog_message_cert_failed));
                TurboProxy.instance = proxy;
                // Starts the proxy with the default proxy address, a copy of its current headers,
                // its encoded settings and the legacy cookie version.
                TaskRunner3.executeOnDefaultSafely(proxy.new StartTask(ProxyUtils.getDefaultProxyAddress(AppContext.context), new HashMap<>(proxy.headers), TurboProxy.encodeSettings(proxy.settings), Platform.getLegacyCookieVersion()), new Void[0]);
                // The proxy is published before refreshProxyNotification, so that call can read
                // its port.
                info.proxyRef.set(proxy);
                // Reports readiness value 2 to FeatureFlags2 once the proxy is published.
                FeatureFlags2.markReady(2);
                info.refreshProxyNotification();
                EventBus.register(info.new TurboEventListener());
            }
        }, 1048);
    }

    public static void onSettingsChanged(BuildInfo info) {
        info.refreshProxyNotification();
    }

    /**
     * Creates the instance if needed, and returns null until the deferred proxy setup has run.
     */
    public static TurboProxy getProxy() {
        return getInstance().proxyRef.get();
    }

    /**
     * The first call also triggers the constructor's receiver registration and proxy setup.
     */
    public static BuildInfo getInstance() {
        MainThread.init();
        if (BuildInfo.INSTANCE.get() == null) {
            BuildInfo.INSTANCE.set(new BuildInfo());
        }
        return BuildInfo.INSTANCE.get();
    }

    public static String unwrapVideoUrl(String s) {
        // Only local proxy URLs are unwrapped, and only once FeatureFlags2 reports the given flag
        // ready; everything else returns null.
        if (FeatureFlags2.isReady(1024) && s.startsWith("http://127.0.0.1:")) {
            // Skip past the "http://127.0.0.1:" prefix to the path
            int tagend = s.indexOf('/', 17);
            if (tagend != -1) {
                return TurboVideo.nativeUnwrapVideoUrl(s.substring(tagend));
            }
        }
        return null;
    }

    public static boolean isCompressionEnabled() {
        // Any mode other than NO_COMPRESSION counts as enabled.
        return PreferenceStore2.getSettingsManager().getCompressionMode() != SettingsManager.CompressionMode.NO_COMPRESSION;
    }

    public static boolean isCompressionAvailable() {
        // Returns false while PreferenceStore2.settingsManager is null, without consulting the
        // compression mode.
        return PreferenceStore2.settingsManager != null && isCompressionEnabled();
    }

    public static boolean isTurboActive() {
        // An override set by a browser wins; otherwise the compression setting decides.
        BuildInfo info = getInstance();
        Boolean to = info.turboOverride;
        if (to != null) {
            return to;
        }
        else {
            return isCompressionEnabled();
        }
    }

    /**
     * Only webview-backed browsers count. With b false, the override is dropped only if this same
     * browser set it. With b true, an override is stored when the browser's WebviewTurbo status
     * differs from the compression setting, and cleared when they agree. For example, with
     * compression on and a plain webview browser, web is false and differs, so turboOverride
     * becomes false.
     */
    public static void onBrowserChanged(Browser browser, boolean b) {
        Browser.RenderProfile type = browser.getType();
        if (type.backend != Browser.RenderBackend.Webview) {
            return;
        }
        BuildInfo info = getInstance();
        boolean web = true;
        if (type != Browser.RenderProfile.WebviewTurbo) {
            web = false;
        }
        if (!b) {
            boolean remove = false;
            if (info.browserRef != null) {
                WeakReference<Browser> wr = info.browserRef;
                if (wr.get() == browser) {
                    remove = true;
                }
            }

            if (remove) {
                info.turboOverride = null;
                info.browserRef = null;
                info.refreshProxyNotification();
            }
        } else if (BuildInfo.isCompressionEnabled() != web) {
            Boolean to = info.turboOverride;
            info.turboOverride = web;
            info.browserRef = new WeakReference<Browser>(browser);
            // The proxy is re-applied only when the override value actually changed.
            if (to == null || to.booleanValue() != web) {
                info.refreshProxyNotification();
            }
        } else if (info.turboOverride != null) {
            info.turboOverride = null;
            info.browserRef = null;
            info.refreshProxyNotification();
        }
    }

    public static String checkUrl(final String s) {
        if (isTurboActive()) {
            // Local proxy URLs and non-http schemes are skipped, and a VideoEvent is dispatched
            // only once the proxy exists.
            if (!s.startsWith("http://127.0.0.1:") && s.startsWith("http") && getProxy() != null) {
                EventBus.dispatchEvent(new TurboProxy.VideoEvent(s, false, null));
            }
        }
        return null;
    }

    /**
     * The port is -1 when turbo is inactive or the proxy is not built yet. Only a positive port
     * yields an address with an empty host; otherwise null is passed to applyProxy.
     */
    public final void refreshProxyNotification() {
        int port;
        if (isTurboActive()) {
            TurboProxy proxy;
            if ((proxy = getProxy()) == null)
                port = -1;
            else
                port = proxy.getPort();
        }
        else
            port = -1;
        ProxyUtils.ProxyAddress proxyAddress = null;
        if (port > 0) {
            proxyAddress = new ProxyUtils.ProxyAddress("", port);
        }
        ProxyManager.applyProxy(AppContext.context, proxyAddress, false, 0);
    }


}
