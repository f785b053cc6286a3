package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.leanplum.ActionContext;
import com.leanplum.Leanplum;
import com.leanplum.LeanplumActivityHelper;
import com.leanplum.callbacks.ActionCallback;
import com.opera.android.ResetUIOperation;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UrlActionCallback extends ActionCallback {
    /**
     * Class names of the activities this app declares, or an empty list if its own package lookup
     * fails.
     */
    public final LazyValue<List<String>> activityNames;

    public UrlActionCallback(Context appContext) {
        this.activityNames = new LazyValue<List<String>>() {
            @Override
            public List<String> create() {
                List<String> activities;
                try {
                    PackageManager packageManager = appContext.getPackageManager();
                    String packageName = appContext.getPackageName();
                    PackageInfo packageInfo =
                            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    int size = packageInfo.activities.length;
                    activities = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        activities.add(packageInfo.activities[i].name);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    CrashReporter.reportException(e);
                    activities = new ArrayList<>();
                }
                return activities;
            }
        };
    }

    @Override
    public boolean onResponse(ActionContext context) {
        // Becomes true only when a deep link is queued, a browser open is dispatched or an
        // activity is started.
        boolean handled = false;
        String url = context.stringNamed("URL");
        if (url != null && Leanplum.getContext() != null) {
            // An appboy URL returns here whatever the outcome; the result is false when
            // createDeepLinkAction gives null.
            if (url.startsWith("appboy://")) {
                PushAction pushAction = MiscUtils.createDeepLinkAction(url, null);
                if (pushAction != null) {
                    LeanplumActivityHelper.queueActionUponActive(new DeepLinkRunnable(this, pushAction));
                    handled = true;
                }
                return handled;
            }
            Uri uri = Uri.parse(url);

            if (FeatureFlags5.enabled) {
                // Counted as handled at once, because the open is deferred until the dispatched
                // ResetUIOperation runs its callback.
                EventBus.dispatchEvent(new ResetUIOperation(() -> openInBrowser(uri)));
                handled = true;
            } else {
                Context leanplumContext = Leanplum.getContext();
                // The context is fetched again and checked for null before it is used to start the
                // activity.
                if (leanplumContext == null) {
                    return handled;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (!(leanplumContext instanceof Activity)) {
                    // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                boolean urlCanBeHandledByInternalActivity = false;
                // HTTP URLs are always treated as internal; any other URL is resolved against
                // installed activities first.
                if (!UrlUtils.isHttpUrl(uri.toString().toLowerCase(Locale.US))) {
                    int flags =
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PackageManager.MATCH_ALL : 0;
                    List<ResolveInfo> activities = Leanplum.getContext().getPackageManager().queryIntentActivities(intent, flags);

                    List<String> userForegroundActivities = activityNames.get();
                    if (activities != null) {
                        for (ResolveInfo info : activities) {
                            ActivityInfo activityInfo = info.activityInfo;
                            // A resolved activity counts as internal if its class name is among
                            // this app's declared activities; the first match is enough.
                            if (activityInfo != null && userForegroundActivities.contains(activityInfo.name)) {
                                urlCanBeHandledByInternalActivity = true;
                                break;
                            }
                        }
                    }
                } else {
                    urlCanBeHandledByInternalActivity = true;
                }
                if (urlCanBeHandledByInternalActivity) {
                    // Marks the intent with the extra and limits its resolution to this app's
                    // package.
                    intent.putExtra("com.opera.android.extra.DO_NOT_INTERCEPT", true);
                    intent.setPackage(leanplumContext.getPackageName());
                }
                try {
                    leanplumContext.startActivity(intent);
                    handled = true;
                } catch (ActivityNotFoundException e) {
                    CrashReporter.reportException(e);
                }
            }
        }
        return handled;
    }

    /**
     * Navigates the browser to the URI with a forced reload, in the same mode as the last active
     * one, and records the navigation source as a UI link.
     */
    public static void openInBrowser(Uri uri) {
        BrowserGotoOperation.Builder builder =
                BrowserGotoOperation.forUrl(uri.toString());
        builder.reloadPolicy = BrowserGotoOperation.ReloadPolicy.YES;
        builder.modeTarget = BrowserGotoOperation.ModeTarget.SAME_AS_LAST_ACTIVE;
        builder.source = Browser.NavigationSource.UiLink;
        builder.post();
    }
}
