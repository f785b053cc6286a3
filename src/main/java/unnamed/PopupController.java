/*
 * Decides when to prompt the user to make this app the default browser, and counts how users
 * respond. Its state lives in shared preferences under dbp_ keys: first launch time, cached
 * default browser package, show count, last show date and the from-settings flag. Each onResume
 * after the first posts a check that calls showPromptIfEligible, which posts the dialog operation
 * on EventBus through showPopup. The inner StatsListener gets interaction and suppression events
 * from EventBus and writes per-kind counters back to the same preferences.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.opera.android.ProtectedIntentHandler;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.opera.android.FakeBrowserActivity;
import com.opera.android.OperaMainActivity;
import com.opera.android.ProtectedIntentHandler.SuppressEngagementPrompts;
import com.opera.android.StartActivityIntentOperation;
import com.opera.android.defaultbrowser.ShowDefaultBrowserPopupOperation;
import com.opera.android.defaultbrowser.StatisticsEvent;
import com.opera.android.defaultbrowser.UserInteractionEvent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class PopupController implements DefaultLifecycleObserver {
    /**
     * Shared VIEW intent for a fixed http URL, used to ask the system which activity handles web
     * links; created lazily by the constructor or resolveDefaultBrowser.
     */
    public static Intent browserIntent = null;
    /**
     * No automatic prompt before three days have passed since the first launch.
     */
    public static final long promptIntervalMillis = TimeUnit.DAYS.toMillis(3);
    /**
     * Read when the class loads, so AppContext.context must already be set by then.
     */
    public static final SharedPreferences prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.GENERAL.prefName, Context.MODE_PRIVATE);
    /**
     * When the default browser is one of these packages, including this app's own package read at
     * run time, no automatic prompt is shown.
     */
    public static final Set<String> ownBrowserPackages = new HashSet(Arrays.asList(new String[]{"com.opera.mini.pro.beta", "com.opera.mini.pro", "com.opera.browser", "com.opera.browser.beta", AppContext.context.getPackageName()}));
    public ActivityHost activity;
    public String defaultBrowserPackage;
    public boolean dialogShown;
    public boolean engagementSuppressed;
    /**
     * Mirrors dbp_showed_times; automatic prompts stop once it reaches 4.
     */
    public int shownTimes;
    public StatsListener statsListener;
    /**
     * The first onResume after construction is ignored.
     */
    public boolean skipNextResume = true;

    public enum PromptType {
        AutomaticSetDefault,
        SettingsSetDefault,
        ClearDefault
    }

    public PopupController() {
        if (browserIntent == null) {
            browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.opera.com/mobile/mini/android"));
        }
        // Written only when absent (0), so the first launch time survives later runs.
        if (prefs.getLong("dbp_app_first_launch_time", 0L) == 0) {
            prefs.edit().putLong("dbp_app_first_launch_time", System.currentTimeMillis()).apply();
        }
        this.defaultBrowserPackage = prefs.getString("dbp_default_browser_package", "");
        // Resolved once and cached; if resolution yields no package name the cache stays empty and
        // the next construction tries again.
        if (this.defaultBrowserPackage.isEmpty()) {
            ResolveInfo resolveDefaultBrowser = resolveDefaultBrowser(AppContext.context);
            if (!(resolveDefaultBrowser == null || resolveDefaultBrowser.activityInfo == null || resolveDefaultBrowser.activityInfo.packageName == null)) {
                this.defaultBrowserPackage = resolveDefaultBrowser.activityInfo.packageName;
                prefs.edit().putString("dbp_default_browser_package", this.defaultBrowserPackage).apply();
            }
        }
        this.shownTimes = prefs.getInt("dbp_showed_times", 0);
        this.statsListener = new StatsListener(null);
        // Registering lets StatsListener receive interaction and suppression events posted on
        // EventBus.
        EventBus.register(this.statsListener);
    }

    public static ShowDefaultBrowserPopupOperation createPopupOperation(PromptType promptType) {
        // The second argument is true only for automatic prompts, that is when dbp_from_settings
        // is false.
        return new ShowDefaultBrowserPopupOperation(promptType, !isFromSettings());
    }

    public static ResolveInfo resolveDefaultBrowser(Context context) {
        if (browserIntent == null) {
            browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.opera.com/mobile/mini/android"));
        }
        try {
            // MATCH_DEFAULT_ONLY limits the lookup to activities in the default category; a
            // NullPointerException from the lookup is reported as no result.
            return context.getPackageManager().resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
        } catch (NullPointerException unused) {
            return null;
        }
    }

    public static boolean isFromSettings() {
        return prefs.getBoolean("dbp_from_settings", false);
    }

    /**
     * True when the web intent resolves to an activity with a positive match value; false while
     * browserIntent has not been created.
     */
    public static boolean isDefaultBrowserSet() {
        Intent intent = browserIntent;
        if (intent == null) {
            return false;
        }
        try {
            if (AppContext.context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).match > 0) {
                return true;
            }
            return false;
        } catch (NullPointerException unused) {
            return true;
        }
    }

    /**
     * Builds the system app-details settings intent with a package: URI for packageName and posts
     * it on EventBus to be started.
     */
    public static void openAppDetails(String packageName) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", packageName, null));
        EventBus.post(new StartActivityIntentOperation(intent, true));
    }

    /**
     * Besides posting the dialog, stores its type's ordinal (0 automatic set, 1 settings set, 2
     * clear) under dbp_dialog_to_show_on_resume.
     */
    public static void showPopup(PromptType promptType) {
        EventBus.post(createPopupOperation(promptType));
        prefs.edit().putInt("dbp_dialog_to_show_on_resume", promptType.ordinal()).apply();
    }

    /**
     * Clones the shared intent so the do-not-open-tab extra does not stay on browserIntent; the
     * intent must already exist, or clone throws NullPointerException.
     */
    public static void launchBrowserWithoutTab() {
        Intent intent = (Intent) browserIntent.clone();
        intent.putExtra("com.opera.android.extra.DO_NOT_OPEN_TAB", true);
        EventBus.post(new StartActivityIntentOperation(intent, false));
    }

    /**
     * With no default detected it just launches the web intent; below Android M it changes
     * FakeBrowserActivity's enabled setting around the launch and changes it again afterwards; on
     * M and later it shows the ClearDefault dialog.
     */
    public static void promptSetDefaultBrowser(Context context) {
        if (!isDefaultBrowserSet()) {
            launchBrowserWithoutTab();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            PackageManager packageManager = context.getPackageManager();
            ComponentName componentName = new ComponentName(context, FakeBrowserActivity.class);
            packageManager.setComponentEnabledSetting(componentName, 1, 1);
            launchBrowserWithoutTab();
            packageManager.setComponentEnabledSetting(componentName, 0, 1);
        } else {
            showPopup(PromptType.ClearDefault);
        }
    }

    public static void setFromSettings(boolean fromSettings) {
        CommonUtils.putBoolean(prefs, "dbp_from_settings", fromSettings);
    }

    @Override
    public void onPause(LifecycleOwner source) {
    }

    @Override
    public void onStart(LifecycleOwner source) {
        DefaultLifecycleObserver.super.onStart(source);
    }

    @Override
    public void onStop(LifecycleOwner source) {
        DefaultLifecycleObserver.super.onStop(source);
    }

    /**
     * The host is read now, but the check runs later through MainThread.post and prompts only if
     * the host, cast to its main activity class, allows it.
     */
    @Override
    public void onResume(LifecycleOwner source) {
        if (this.skipNextResume) {
            this.skipNextResume = false;
            return;
        }
        final ActivityHost host = this.activity;
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (host != null && ((OperaMainActivity) host).canShowPrompt()) {
                    PopupController.this.showPromptIfEligible();
                }
            }
        });
    }

    /**
     * Prompts only when all hold: not suppressed, fewer than 4 prompts so far, default browser not
     * one of this app's packages, last prompt at least 2 whole days ago or never, at least 3 days
     * since first launch, and, on Android M and later, no default browser detected.
     */
    public final void showPromptIfEligible() {
        boolean eligible;
        boolean underShowLimit = this.shownTimes < 4;
        // With no stored date the default 0 makes the gap huge, so a first prompt is not held
        // back; toDays truncates, so a 47-hour gap counts as 1 day and blocks a repeat.
        if (TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - prefs.getLong("dbp_shown_last_date", 0)) >= 2 || this.shownTimes == 0) {
            eligible = true;
        } else {
            eligible = false;
        }
        // A missing first launch time defaults to now, giving a gap of 0 and no prompt.
        boolean pastInterval = System.currentTimeMillis() - prefs.getLong("dbp_app_first_launch_time", System.currentTimeMillis()) >= promptIntervalMillis;
        if (!this.engagementSuppressed && underShowLimit && !ownBrowserPackages.contains(this.defaultBrowserPackage) && eligible && pastInterval) {
            eligible = true;
        } else {
            eligible = false;
        }
        if (eligible && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !isDefaultBrowserSet())) {
            this.shownTimes++;
            // Count and date are saved before the dialog appears, and the from-settings flag is
            // cleared so the response is counted as automatic.
            prefs.edit().putInt("dbp_showed_times", this.shownTimes).putLong("dbp_shown_last_date", System.currentTimeMillis()).apply();
            setFromSettings(false);
            showPopup(PromptType.AutomaticSetDefault);
        }
    }

    /**
     * EventBus subscriber that turns user responses to the dialog into stored counters and
     * statistics events.
     */
    public class StatsListener {
        public StatisticsEvent lastEvent;
        public boolean suppressed;

        public StatsListener(AccessMarker marker) {
        }

        @RuntimeMethodAnnotation
        public void onUserInteraction(UserInteractionEvent userInteractionEvent) {
            boolean accepted;
            if (userInteractionEvent.choice == UserInteractionEvent.Choice.ACCEPTED) {
                accepted = true;
            } else {
                accepted = false;
            }
            // An accepted choice is held in lastEvent and not counted here; any other choice is
            // counted at once.
            if (accepted) {
                this.suppressed = true;
                this.lastEvent = new StatisticsEvent(userInteractionEvent);
                return;
            }
            recordEvent(new StatisticsEvent(userInteractionEvent));
            this.suppressed = false;
        }

        @RuntimeMethodAnnotation
        public void onSuppressEngagementPrompts(ProtectedIntentHandler.SuppressEngagementPrompts prompts) {
            // Once set, showPromptIfEligible never prompts again for this controller.
            PopupController.this.engagementSuppressed = true;
        }

        /**
         * Builds the counter key from origin and dialog kind, joined by CommonUtils.concat;
         * example: a ClearDefault response while dbp_from_settings is true uses
         * dbp_settings_clear_value. The event carries the count as read, before
         * CommonUtils.putIncremented is called, and is then posted on EventBus.
         */
        public final void recordEvent(StatisticsEvent statisticsEvent) {
            PromptType promptType = statisticsEvent.interaction.dialogType;
            String key = PopupController.isFromSettings() ? "dbp_settings_" : "dbp_automatic_";
            int ordinal = promptType.ordinal();
            if (ordinal == 0 || ordinal == 1) {
                key = CommonUtils.concat(key, "set_value");
            } else if (ordinal == 2) {
                key = CommonUtils.concat(key, "clear_value");
            }
            int i = PopupController.prefs.getInt(key, 0);
            CommonUtils.putIncremented(i, 1, PopupController.prefs.edit(), key);
            statisticsEvent.value = i;
            statisticsEvent.originatedFromSettings = PopupController.isFromSettings();
            EventBus.post(statisticsEvent);
        }
    }
}
