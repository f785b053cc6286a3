/*
 * Turns an incoming Android Intent into a deferred IntentAction: resolveIntent tries a fixed chain
 * of resolvers and returns the first non-null action, or null when nothing matches. Most actions
 * do their work only when execute() runs, usually by posting operations or events on EventBus.
 * newOperationHandler wraps an operation so a ResetUIOperation is posted before it.
 * openUrlFromIntent builds a browser navigation from the intent's data string and is shared by
 * several action branches. A few branches do work while the intent is being resolved: shortcut
 * launch events and pre-M notification dismissal happen before the caller runs execute().
 */
package unnamed;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.opera.android.AssistOperation;
import com.opera.android.GenericShortcutLaunchEvent;
import com.opera.android.ProtectedIntentHandler;
import com.opera.android.ResetUIOperation;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserGotoOperation;
import com.opera.android.deeplinks.DeeplinkResolutionEvent;
import com.opera.android.downloads.DownloadNotifierReceiver;
import com.opera.android.mediaplayer.AudioMediaPlayerEvent;
import com.opera.android.notifications.FacebookShortcutLaunchEvent;
import com.opera.android.notifications.NotificationEvent;
import com.opera.android.notifications.favoritebar.FavoriteBarEvent;
import com.opera.android.search.SearchOperation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class IntentRouter {

    /**
     * create() builds the notification manager over a push queue tied to the application context;
     * resolveIntent uses it only to dismiss a notification by id on pre-M devices.
     */
    public LazyValue<LegacyNotificationManager> handlerProvider = new LazyValue<LegacyNotificationManager>() {
        @Override
        public LegacyNotificationManager create() {
            Context context = AppContext.context;
            return new LegacyNotificationManager(new PushNotificationQueue(context, new PushNotificationFactory(context)));
        }
    };

    /**
     * Wraps one operation so that executing it posts ResetUIOperation first and then the operation
     * itself; every navigation and search branch below goes through here.
     */
    public final IntentAction newOperationHandler(final Object operation) {
        return new ResetUiAction(operation);
    }

    /**
     * Returns null for a null intent and for the show-downloads action, whose data is not a page
     * to open; otherwise it returns the raw data string, which can itself be null.
     */
    public String getUrlFromIntent(Intent intent) {
        if (intent == null) return null;
        if ("com.opera.android.action.SHOW_DOWNLOADS".equals(intent.getAction()))
            return null;
        return intent.getDataString();
    }

    /**
     * Resolvers run in a fixed order and the first non-null result wins: debuggable-only intents,
     * app-link data, a deeplink in the data string, IntentHandlers, a shared item, then the intent
     * action, then push-style extras. An action branch that does not return falls through to the
     * extras section, so a web search without a query can still match there.
     */
    public IntentAction resolveIntent(Intent intent, Activity3 activityContext) {
        if (intent == null) return null;

        // Runs before any resolver reads extras, so every path below sees the sanitized intent.
        IntentRouter2.sanitizeExtras(intent);

        // Yields non-null only on a debuggable build with a matching action, so release builds
        // fall straight through.
        IntentAction action = resolveIntentAction(intent);
        if (action != null) return action;

        // A target_url inside the app-link bundle wins over the intent's own data; the Uri is
        // fixed now, but it is only resolved when the action executes.
        if (intent.getBundleExtra("al_applink_data") != null) {
            final Uri uri;
            Bundle data = intent.getBundleExtra("al_applink_data");
            String tarketUrl;
            if (data != null && (tarketUrl = data.getString("target_url")) != null) {
                uri = Uri.parse(tarketUrl);
            } else {
                uri = intent.getData();
            }
            // A missing Uri still posts a resolution event with EMPTY_LINK, so listeners always
            // hear a result for an app-link intent.
            return () -> {
                NewsfeedUriResult r;
                if (uri == null) {
                    r = NewsfeedUriResult.EMPTY_LINK;
                } else {
                    r = MiscUtils.handleNewsfeedUri(uri);
                }
                EventBus.post(new DeeplinkResolutionEvent(r, DeeplinkOrigin.REGULAR));
            };
        }

        String dataString = intent.getDataString();
        // An empty or missing data string skips deeplink lookup, rather than asking the resolver
        // about an empty link.
        action = TextUtils.isEmpty(dataString) ? null : MiscUtils.resolveDeeplink(dataString, true);
        if (action != null) return action;

        action = IntentHandlers.resolve(intent);
        if (action != null) return action;

        // Any intent carrying the hype_share_item extra goes to the share handler, whatever its
        // action is.
        action = intent.hasExtra("hype_share_item") ? new ShareIntentHandler(intent, activityContext) : null;
        if (action != null) return action;

        String intentAction = intent.getAction();
        // An intent with no action is handled as a plain URL open.
        if (intentAction == null) return openUrlFromIntent(intent);

        Bundle data;

        if (intentAction.equals(Intent.ACTION_WEB_SEARCH)) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            // A null query leaves this branch without returning, so the extras section below can
            // still match.
            if (query != null) {
                return newOperationHandler(new SearchOperation(query));
            }
        } else if (intentAction.equals("android.speech.action.VOICE_SEARCH_RESULTS")) {
            ArrayList<String> list = intent.getStringArrayListExtra("android.speech.extras.VOICE_SEARCH_RESULT_STRINGS");
            // A null or empty list skips this branch.
            if (list != null && !list.isEmpty() && list.get(0) != null) {
                // Only the first recognition result is searched; later alternatives in the list
                // are ignored.
                String query = list.get(0);
                return newOperationHandler(new SearchOperation(query));
            }
        } else if (intentAction.equals("android.nfc.action.NDEF_DISCOVERED")
                   || intentAction.equals(Intent.ACTION_VIEW)
                   || intentAction.equals(Intent.ACTION_MAIN)) {
            // NFC, VIEW and MAIN intents all reach the same URL path, which returns null when the
            // data is empty or rejected.
            return openUrlFromIntent(intent);
        } else if (intentAction.equals("com.opera.android.action.SHOW_DOWNLOADS")) {
            return DownloadNotifierReceiver.createShowDownloadsOperation(intent);
        } else if (intentAction.equals("com.opera.android.action.SHOW_AUDIO")) {
            return new ActionList(new AudioMediaPlayerEvent(AudioPlayerEventPayload.DEFAULT));
        } else if (intentAction.equals(Intent.ACTION_ASSIST)) {
            // An intent without the foreground extra counts as not in the foreground.
            boolean isReallyInForeground = intent.getBooleanExtra("com.opera.android.extra.ACTIVITY_IN_FOREGROUND", false);
            return new ActionList(new AssistOperation(isReallyInForeground));
        } else if (intentAction.equals("com.opera.android.action.OPEN_DOWNLOAD")) {
            return new IntentAction() {
                @Override
                public void execute() {
                    // The intent is captured and handed to the receiver only when execute() runs,
                    // not during resolution.
                    DownloadNotifierReceiver.openDownload(AppContext.context, intent, false);
                }
            };
        } else if (intentAction.equals("com.opera.android.action.ACTIVATE_SHORTCUT")) {
            return openUrlFromIntent(intent);
        } else if (intentAction.equals("com.opera.android.action.OPEN_FILE_SHARING")) {
            // The activity is captured here, and the check for an already open sharing fragment
            // happens at execute time.
            return () -> openFileSharing(activityContext);
        } else if (intentAction.equals("com.opera.android.qr.show")) {
            // The share dialog's QR entry: the shared url is shown as a QR code.
            return () -> AppContext.getFileSharer().shareQrData(activityContext, intent.getDataString());
        } else if (intentAction.equals("com.opera.android.action.OPEN_AD_URL")) {
            String url = getUrlFromIntent(intent);
            // An ad intent with no usable URL resolves to null here and does not fall through to
            // the extras section.
            if (TextUtils.isEmpty(url))
                return null;

            BrowserGotoOperation.Builder gotoBuilder = BrowserGotoOperation.forUrl(url);
            // The Ad source marks this navigation apart from the External source that
            // openUrlFromIntent sets.
            gotoBuilder.source = Browser.NavigationSource.Ad;
            return newOperationHandler(gotoBuilder.build());
        } else if (intentAction.equals("com.opera.android.action.ACTIVATE_FAVORITE")) {
            // Without extras there is nothing to read a bar type from, so this action resolves to
            // null.
            data = intent.getExtras();
            if (data == null) {
                return null;
            }

            IntentRouter2.Destination destination = IntentRouter2.getIntentOrigin(intent);

            FavoriteBarAction favoriteBarAction = null;
            // A missing bar type reads as -1, matches none of the three types, and leaves
            // favoriteBarAction null, so resolution falls through to the extras section.
            int barType = data.getInt("fav_bar_type", -1);
            if (barType == FavoriteBarAction.BarType.SHOW_FAVORITE.value) {
                long favoriteId = data.getLong("fav_bar_id", -1L);
                String url = data.getString("fav_bar_url", "");
                // A favorite needs either a real id or a non-empty URL; with the id left at -1 and
                // an empty URL, nothing is built.
                if (favoriteId != -1L || !TextUtils.isEmpty(url)) {
                    favoriteBarAction = new ShowFavoriteAction(favoriteId, url, destination);
                }
            } else if (barType == FavoriteBarAction.BarType.SHOW_ADS.value) {
                int adProvider = data.getInt("fav_bar_ad_type", -1);
                String url = data.getString("fav_bar_url", "");
                if (adProvider != -1 && !TextUtils.isEmpty(url)) {
                    AdProvider2 provider = null;
                    // The provider extra is matched against enum ordinals; for example, 1 picks
                    // the second AdProvider2 constant.
                    for (AdProvider2 p : AdProvider2.values()) {
                        if (p.ordinal() == adProvider) {
                            provider = p;
                            break;
                        }
                    }
                    // This exception is not caught in resolveIntent, so an out-of-range provider
                    // index reaches the caller.
                    if (provider == null) throw new IllegalArgumentException("unknown ad provider gb media");
                    favoriteBarAction = new AdBarAction(provider, url, destination);
                }
            } else if (barType == FavoriteBarAction.BarType.SHOW_UI.value) {
                favoriteBarAction = new ShowUiAction(destination);
            }
            if (favoriteBarAction != null) {
                FavoriteBarAction barAction = favoriteBarAction;
                return new IntentAction() {
                    @Override
                    public void execute() {
                        // Execution posts an event only for an ad-showing action whose activation
                        // is the favorites bar; any other favorite action executes without effect.
                        if (barAction.isShowingAds() && IntentRouter2.Destination.FAVORITES_BAR.equals(barAction.activation)) {
                            // Bar-type ordinals 0, 1 and 2 map to STATE_A, STATE_B and STATE_C;
                            // any other ordinal posts nothing.
                            switch (barAction.getBarType().ordinal()) {
                                case 0:
                                    EventBus.post(new FavoriteBarEvent(FavoriteBarData.STATE_A));
                                    break;
                                case 1:
                                    EventBus.post(new FavoriteBarEvent(FavoriteBarData.STATE_B));
                                    break;
                                case 2:
                                    EventBus.post(new FavoriteBarEvent(FavoriteBarData.STATE_C));
                                    break;
                            }
                        }
                    }
                };
            }
        }

        // Reached by every action branch that did not return, including actions that none of the
        // branches above name.
        data = intent.getExtras();
        if (data != null) {
            // Below API 23 the notification with the id extra is dismissed now, during resolution,
            // even if no action is returned or executed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                int id = data.getInt("id", -1);
                if (id != -1) {
                    handlerProvider.get().dismiss(id);
                }
            }

            // SHOW_UI and OPEN_URL get their own request types; every other action is offered to
            // ActionRouter, and an IllegalArgumentException from any of them leaves pushAction
            // null, so null is returned.
            PushAction pushAction = null;
            try {
                switch (intentAction) {
                    case "com.opera.android.action.SHOW_UI":
                        pushAction = new ShowUiRequest(data);
                        break;
                    case "com.opera.android.action.OPEN_URL":
                        pushAction = new OpenUrlAction(data);
                        break;
                    default:
                        pushAction = ActionRouter.destinationFor(intentAction, data);
                }
            } catch (IllegalArgumentException ex) {
                // Do nothing
            }
            if (pushAction != null) {
                PushAction actionToRun = pushAction;
                return new IntentAction() {
                    @Override
                    public void execute() {
                        // Checks that execution is on the main thread before any event is posted.
                        MainThread.check();
                        Bundle extras = actionToRun.extras;
                        if (extras != null && extras.containsKey("notification_type")) {
                            PushNotificationFactory parser = new PushNotificationFactory(AppContext.context);
                            try {
                                // Notification parsing is retried from the stored extras at click
                                // time; a parse failure skips stats and the state change but not
                                // the dismissal step below.
                                ActionParams notification = parser.createNotification(AppContext.context, actionToRun.extras, false);
                                if (notification.reportStats) {
                                    // Uptime since the action was created; for example, createdAt
                                    // 1000 and a click at 3500 report 2500 ms.
                                    long elapsed = SystemClock.uptimeMillis() - actionToRun.createdAt;
                                    boolean anyTarget = notification.visibility == ActionParams.Visibility.ANY;
                                    EventBus.post(new NotificationEvent(NotificationEvent.Action.CLICK, notification.getNotificationType(),
                                            notification.getEventSource(), anyTarget, elapsed));
                                    // The NotificationEvent CLICK comes first, then the action's
                                    // own event, and both only when the notification asks for
                                    // stats.
                                    EventBus.post(actionToRun.createEvent(notification).event);
                                }
                                notification.onArticleStateChanged(actionToRun);
                            } catch (IllegalArgumentException ex) {
                                // Do nothing
                            }
                        }
                        // Runs regardless of whether a notification was parsed, as long as
                        // isDismissible allows it.
                        if (actionToRun.isDismissible()) {
                            actionToRun.isExpired();
                        }
                    }
                };
            }
        }

        return null;
    }

    public void openFileSharing(Activity3 activity) {
        // The reference is read back at once, so the tag check only runs if an activity was
        // passed; with a null activity, sharing always starts.
        WeakReference<Activity3> weakActivity = new WeakReference<>(activity);
        FileSharer fileSharer = AppContext.getFileSharer();
        Activity3 current = weakActivity.get();
        // Skip when the sharing screen is already shown
        if (current != null && current.fragmentManager().findFragmentByTag("file_sharing_fragment_tag") != null) {
            return;
        }
        // Starts QR file sharing on the application context with both optional arguments null.
        fileSharer.shareFileWithQr(AppContext.context, null, null);
    }

    /**
     * Returns null, opening no tab, when the URL is empty, fails IntentRouter2.isSafeUrl, or the
     * DO_NOT_OPEN_TAB extra is set; otherwise it returns a reset-then-navigate action for an
     * External navigation.
     */
    public final IntentAction openUrlFromIntent(Intent intent) {
        String url = getUrlFromIntent(intent);
        if (TextUtils.isEmpty(url))
            return null;

        if (!IntentRouter2.isSafeUrl(url)) {
            return null;
        }

        if (intent.getBooleanExtra("com.opera.android.extra.DO_NOT_OPEN_TAB", false)) {
            return null;
        }

        boolean isFromFacebookShortcut = intent.getBooleanExtra("fb_shortcut", false);
        boolean isFromGenericShortcut = intent.getBooleanExtra("opr_shortcut", false);
        boolean isLaunchedFromShortcut = isFromFacebookShortcut || isFromGenericShortcut;

        if (isFromFacebookShortcut) {
            // Whatever URL arrives with the fb_shortcut flag, navigation goes to the fixed
            // shortcut address.
            url = url.equals("https://m.facebook.com/?ref=opera_speed_dial") ? url : "https://m.facebook.com/?ref=opera_speed_dial";
            // Shortcut launch events are posted while resolving, before and whether or not the
            // returned action is executed.
            EventBus.post(new FacebookShortcutLaunchEvent());
        }

        if (isFromGenericShortcut) {
            EventBus.post(new GenericShortcutLaunchEvent());
        }

        // Any about: URL, such as about:blank, is replaced by the browser's own about page.
        if (url.startsWith("about:")) {
            url = "opera://about/";
        }

        boolean isLaunchedFromFacebook = IntentRouter2.Destination.FACEBOOK.equals(IntentRouter2.getIntentOrigin(intent));

        // For shortcut launches and https URLs that UrlUtils.isHttpsFacebookUrl matches, the URL
        // is also set as sourceString.
        boolean openIfExists = isLaunchedFromShortcut || UrlUtils.isHttpsFacebookUrl(url);

        String applicationId = intent.getStringExtra("com.android.browser.application_id");
        // The cache is skipped only when the application_id extra equals this app's package and
        // the intent came from neither a shortcut nor the FACEBOOK origin; a VIEW from another
        // app, or one with no id, uses the cache.
        boolean useCache = applicationId == null || !applicationId.equals(AppContext.context.getPackageName())
                || isLaunchedFromFacebook || isLaunchedFromShortcut;

        BrowserGotoOperation.Builder gotoBuilder = BrowserGotoOperation.forUrl(url);
        gotoBuilder.source = Browser.NavigationSource.External;
        gotoBuilder.modeTarget = BrowserGotoOperation.ModeTarget.DEFAULT;
        gotoBuilder.useCache = useCache;
        if (openIfExists) {
            gotoBuilder.sourceString = url;
        }
        newOperationHandler(gotoBuilder.build());
        // The returned action carries a freshly built operation from the same builder settings.
        return newOperationHandler(gotoBuilder.build());
    }

    /**
     * An ActionList whose execute posts ResetUIOperation before its items, so the UI is reset
     * before the wrapped operation is handled.
     */
    public static class ResetUiAction extends ActionList {

        public ResetUiAction(Object item) {
            super(item);
        }

        @Override
        public void execute() {
            EventBus.post(new ResetUIOperation());
            super.execute();
        }
    }

    /**
     * The protected (test and diagnostics) intents, taken only by a debuggable build: each action
     * posts its ProtectedIntentHandler operation. Any other intent gives null.
     */
    public static IntentAction resolveIntentAction(Intent intent) {
        String action = intent.getAction();
        // A null action, or a build without FLAG_DEBUGGABLE in its application flags, gives null
        // before any action name is compared.
        if (action == null || (AppContext.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return null;
        }
        switch (action) {
            case "com.opera.android.action.CRASH_ON_DEMAND":
                return new ActionList(new ProtectedIntentHandler.CrashOnDemandOperation());
            case "com.opera.android.action.TRIM_MEMORY_COMPLETELY":
                return new ActionList(new ProtectedIntentHandler.TrimMemoryCompletelyOperation());
            case "com.opera.android.action.PIXELIZE_MODE":
                return new ActionList(new ProtectedIntentHandler.PixelizeModeOperation());
            case "com.opera.android.action.SUPPRESS_ENGAGEMENT_PROMPTS":
                return new ActionList(new ProtectedIntentHandler.SuppressEngagementPrompts());
            case "com.opera.android.action.SUPPRESS_HINTS":
                return new ActionList(new ProtectedIntentHandler.SuppressHintsOperation());
            case "com.opera.android.action.DISMISS_INTRO":
                return new ActionList(new ProtectedIntentHandler.DismissIntroOperation());
            case "com.opera.android.action.STARTUP_TEST": {
                String step = intent.getStringExtra("step");
                // A missing step extra gives null; a step that names no Step constant makes
                // valueOf throw IllegalArgumentException, which reaches the caller.
                return step == null ? null : new ActionList(new ProtectedIntentHandler.StartupTestOperation(
                        ProtectedIntentHandler.StartupTestOperation.Step.valueOf(step)));
            }
            default:
                return null;
        }
    }

    /**
     * The single work method lets branches return lambdas; resolving and executing are separate,
     * so callers decide when the side effects happen.
     */
    public interface IntentAction {

        void execute();
    }

    public static class NoOpAction implements IntentAction {

        @Override
        public void execute() {
            // NO-OP
        }
    }

    /**
     * Posts each item on EventBus in insertion order when executed; an empty list posts nothing.
     */
    public static class ActionList implements IntentAction {

        public final ArrayList<Object> items = new ArrayList<>();

        public ActionList() {

        }

        public ActionList(Object item) {
            items.add(item);
        }

        @Override
        public void execute() {
            for (Object item : items) {
                EventBus.post(item);
            }
        }
    }

}
