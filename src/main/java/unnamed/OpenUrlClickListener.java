/*
 * Opens url either as a custom tab in the com.android.chrome package or through the app's own
 * browser. The custom tab is used only when useCustomTab is set and that package resolves the
 * CustomTabsService action. Otherwise a ResetUIOperation is dispatched whose callback dispatches a
 * BrowserGotoOperation for the url. Clicks are throttled through DebouncedClickListener with 300.
 */
package unnamed;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.BundleCompat;

import com.opera.android.OperaThemeManager;
import com.opera.android.ResetUIOperation;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;
import com.opera.android.settings.SettingsFragment;
import androidx.core.content.ContextCompat;

/**
 * Launches a link with Custom Tabs
 * and falls back to opening it in the browser.
 */
public class OpenUrlClickListener extends DebouncedClickListener {

    public final SettingsFragment fragment;
    public final String url;
    public final boolean useCustomTab;

    public OpenUrlClickListener(SettingsFragment fragment, String url, boolean useCustomTab) {
        // 300 is handed to DebouncedClickListener, which decides when onThrottledClick runs.
        super(300);
        this.fragment = fragment;
        this.url = url;
        this.useCustomTab = useCustomTab;
    }

    @Override
    public void onThrottledClick(View view) {
        final Uri uri = Uri.parse(url);
        boolean openingInCustomTab = false;
        if (useCustomTab) {
            Context context = fragment.getActivity();
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage("com.android.chrome");
            // A non-null resolveService result means that package provides the service; any other
            // case falls through to the in-app browser.
            boolean isChrome = context.getPackageManager().resolveService(serviceIntent, 0) != null;
            if (isChrome) {
                final Intent customTabsIntentData = new Intent("android.intent.action.VIEW");
                // ORing with 0xff000000 forces full alpha, so a theme color 0x3366cc becomes
                // 0xff3366cc.
                Integer toolbarColor = OperaThemeManager.primaryColor | 0xff000000;
                // Both the start options and the exit animation bundle use resource 0 for enter
                // and exit.
                Bundle startAnimation = ActivityOptions.makeCustomAnimation(context, 0, 0).toBundle();
                customTabsIntentData.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE",
                        ActivityOptions.makeCustomAnimation(context, 0, 0).toBundle());
                // The intent is new, so the SESSION extra is always added here, carrying a null
                // binder.
                if (!customTabsIntentData.hasExtra("android.support.customtabs.extra.SESSION")) {
                    Bundle sessionExtras = new Bundle();
                    BundleCompat.putBinder(sessionExtras, "android.support.customtabs.extra.SESSION", null);
                    customTabsIntentData.putExtras(sessionExtras);
                }
                customTabsIntentData.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                Bundle toolbarExtras = new Bundle();
                if (toolbarColor != null) {
                    toolbarExtras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                }
                customTabsIntentData.putExtras(toolbarExtras);
                // The intent is pinned to the same package whose service was checked above.
                customTabsIntentData.setPackage("com.android.chrome");
                customTabsIntentData.putExtra("com.opera.android.extra.DO_NOT_INTERCEPT", true);
                customTabsIntentData.setData(uri);
                // The start animation bundle goes in as activity options, separate from the exit
                // bundle stored as an extra.
                ContextCompat.startActivity(context, customTabsIntentData, startAnimation);
                openingInCustomTab = true;
            }
        }
        if (!openingInCustomTab) {
            final BrowserGotoOperation operation = new BrowserGotoOperation(url, Browser.NavigationSource.UiLink, true);
            // The goto is dispatched only from inside the reset operation's callback, so the UI
            // reset comes first.
            EventBus.dispatchEvent(new ResetUIOperation(() -> EventBus.dispatchEvent(operation)));
        }
    }
}
