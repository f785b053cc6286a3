package com.opera.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.webkit.URLUtil;


import com.google.android.gms.ads.AdActivity;
import com.opera.android.ads.admob.AdMobIntentInterceptor;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;
import com.opera.android.utilities.ProcessInfoProvider;

import unnamed.AppContext;
import unnamed.AppUtils;
import unnamed.ApplicationServices;
import unnamed.Checks;
import unnamed.EventBus;
import unnamed.ExternalUrlHandler2;
import unnamed.IntentRouter2;
import unnamed.LocalizedResources;
import unnamed.MultiDexApplication;
import unnamed.PreferenceStore2;
import unnamed.StorageManager2;
import unnamed.ViewUtils;
import unnamed.WebViewHelper;

/**
 * Application entry point that reroutes browser-bound intents into the built-in browser and serves
 * a LocalizedResources wrapper in place of the base resources.
 */
public class OperaMiniApplication extends MultiDexApplication {

    public final Object resourcesLock = new Object();
    public Resources wrappedResources;

    public final StorageManager2 startupTracker = new StorageManager2(this);

    public OperaMiniApplication() {
        // The constructor runs before attachBaseContext and onCreate, so the tracker is registered
        // with AppContext before any lifecycle step can use it.
        AppContext.setStartupTracker(startupTracker);
    }

    /**
     * Posts the operation on the event bus so that the browser opens it.
     *
     * @param operation An operation defining what should be opened and how.
     */
    public static void openBrowserOperation(BrowserGotoOperation operation) {
        EventBus.post(operation);
    }

    /**
     * Intercept and reroute (to Opera) any intent that's meant to open a browsable HTTP/HTTPS URL.
     */
    public static boolean interceptBrowsableIntent(Context context, Intent intent) {
        // An intent that carries categories takes the strict path. Only a BROWSABLE VIEW intent
        // with a data string and no explicit component is rerouted.
        if (intent.getCategories() != null) {
            boolean isBrowsable = false;
            for (String category : intent.getCategories()) {
                if (Intent.CATEGORY_BROWSABLE.equals(category)) {
                    isBrowsable = true;
                    break;
                }
            }

            if (!isBrowsable || !Intent.ACTION_VIEW.equals(intent.getAction())
                    || intent.getDataString() == null || intent.getComponent() != null) {
                // Only rewrite intents that if they are strictly meant to open a URL in a browser.
                // Other intents might still use the action and data string, but refer to another
                // app or another activity in our process.
                ExternalUrlHandler2.clearExternallyHandled(intent);
                return false;
            }

            String url = intent.getDataString();

            // If the data is not a valid HTTP/HTTPS URL or the intent is handled externally, this
            // is not a browser intent and we should just handle it normally.
            if (!URLUtil.isNetworkUrl(url)
                    || ExternalUrlHandler2.isExternallyHandled(intent)) {
                // Both rejecting branches clear the externally-handled mark before the intent goes
                // on to a normal start.
                ExternalUrlHandler2.clearExternallyHandled(intent);
                return false;
            }

            // Returning true makes startActivity drop the intent. The URL opens here instead,
            // recorded as a link navigation.
            BrowserGotoOperation.Builder builder = BrowserGotoOperation.forUrl(url);
            builder.setSource(Browser.NavigationSource.Link);
            openBrowserOperation(builder.build());
            return true;
        }

        // Otherwise, only intercept ad URLs and view intents that target another package or have
        // no target package specified.

        if (!"com.opera.android.action.OPEN_AD_URL".equals(intent.getAction()) &&
                !(Intent.ACTION_VIEW.equals(intent.getAction()) &&
                  !TextUtils.equals(intent.getPackage(), context.getPackageName()))) {
            // Reached for any action other than OPEN_AD_URL, and for VIEW intents addressed to
            // this package. A VIEW intent with a null package counts as addressed elsewhere,
            // because TextUtils.equals(null, name) is false.
            return false;
        }

        String url = intent.getDataString();
        // If the data string is not a valid HTTP/HTTPS URL or the intent targets a component,
        // this is not a browser intent and we should just handle it normally.
        if (!URLUtil.isNetworkUrl(url) || intent.getComponent() != null) {
            return false;
        }

        // A sender sets this extra to true to keep the intent from being rerouted.
        if (intent.getBooleanExtra("com.opera.android.extra.DO_NOT_INTERCEPT", false)) {
            return false;
        }

        // URLs that IntentRouter2.isSafeUrl rejects return false and start normally. Accepted ones
        // open here, recorded as an ad navigation.
        if (IntentRouter2.isSafeUrl(url)) {
            BrowserGotoOperation.Builder builder = BrowserGotoOperation.forUrl(url);
            builder.setSource(Browser.NavigationSource.Ad);
            openBrowserOperation(builder.build());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before onCreate, because OperaThemeManager's static initializer reads
        // AppContext.context to load its colors.
        AppContext.context = this;
        AppUtils.clipboardManager = getSystemService(CLIPBOARD_SERVICE);
        AppContext.serviceFactory = new ApplicationServices(this);
    }

    public final void initCoreServices() {
        Checks.initBaseServices(this);
    }

    @Override
    public Resources getResources() {
        // Creation happens under the lock so concurrent first callers share a single wrapper.
        synchronized (resourcesLock) {
            if (wrappedResources == null) {
                wrappedResources = new LocalizedResources(super.getResources());
            }
        }
        return wrappedResources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the browser process updates the wrapped resources, and it does so before super
        // passes the change on to registered callbacks.
        if (ProcessInfoProvider.isBrowserProcess()) {
            ViewUtils.updateResourcesConfiguration(getResources(), newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Firebase's default app, set up in every process as the Firebase library does at start.
        unnamed.FirebaseApp.initializeApp(this);

        if (ProcessInfoProvider.isBrowserProcess()) {
            startupTracker.setValue("startup#core");
        } else {
            // WebView does not let processes of one app share a data directory, so each other
            // process gets a suffix named after itself.
            WebViewHelper.setDirectorySuffix(ProcessInfoProvider.getProcessName());
        }

        Checks.onApplicationCreate(this);
        // Leanplum starts only in the browser process, and only after the EULA/privacy prompt has
        // been accepted.
        if (ProcessInfoProvider.isBrowserProcess()
                && PreferenceStore2.getSettingsManager().isEulaPrivacyAccepted()) {
            PreferenceStore2.initLeanplum(this);
        }

        initCoreServices();
    }

    @Override
    public void startActivity(Intent intent) {
        // An intercepted intent is consumed here and never reaches the system.
        if (OperaMiniApplication.interceptBrowsableIntent(this, intent)) {
            return;
        }

        // setClass changes the caller's own intent object, so an explicit AdMob AdActivity launch
        // starts AdMobIntentInterceptor instead.
        if (intent.getComponent() != null &&
                intent.getComponent().equals(new ComponentName(this, AdActivity.class))) {
            intent.setClass(this, AdMobIntentInterceptor.class);
        }

        super.startActivity(intent);
    }

}
