/*
 * Keeps a news notification bar in step with changes to settings, the news source and the feed.
 * The constructor posts listener registration to the main thread: SettingsListener,
 * NewsFeedObserver and, once the backend is NewsFeed, a FeedListener, each ending in
 * refreshIfEnabled. That method either hides the bar or calls refreshNewsBar, which runs one
 * background task at a time. The task prefers the latest push article and otherwise builds a
 * Bundle from the NewsFeed data source for PushNotificationService. Failed refreshes while the bar
 * is hidden are retried with a doubling delay, tracked by retryCount and refreshing.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;

import com.opera.android.gcm.PushNotificationService;
import com.opera.android.news.push.NewsBarService;
import com.opera.android.settings.SettingChangedEvent;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public class NewsBarNotifier {
    /**
     * Returned by getTimeSinceRefresh when the stored refresh time lies ahead of the uptime clock.
     */
    public static final long REFRESH_INTERVAL = TimeUnit.MINUTES.toMillis(20);
    /**
     * Base retry delay of 100 ms, doubled for each consecutive failure: 100, 200, 400 ms and so
     * on.
     */
    public static final long retryBaseDelay = TimeUnit.MILLISECONDS.toMillis(100);
    /**
     * Set by the first getInstance call and handed back by later ones.
     */
    public static NewsBarNotifier instance;
    public final SharedPreferences prefs;
    public final Object lock;
    public boolean alarmScheduled;
    public boolean registered;
    public Notification notification;
    public int retryCount;
    public FeedListener newsFeedListener;
    public boolean notificationVisible;
    /**
     * Set while a refresh task is running, so overlapping refreshNewsBar calls return at once;
     * cleared at the end of onPostExecute.
     */
    public volatile boolean refreshing;
    public Listener listener;

    public NewsBarNotifier() {
        new HashSet<>(Arrays.asList(3, 12, 25));
        // Private preferences holding the enabled flag, the refresh time and the shown-article
        // count read below.
        prefs = AppContext.context.getSharedPreferences(DiscoverSettingsKey.NEWSFEED.prefName, Context.MODE_PRIVATE);
        lock = new Object();
        // Listener registration runs later on the main thread, not inside the constructor.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                EventBus.register(new SettingsListener());
                AppContext.getNewsFacade().getListenerHub().request(new NewsFeedObserver());
                NewsBackendProvider leanplumListener = PreferenceStore2.getLeanplumListener();
                leanplumListener.refresh();
                // When the backend is not yet NewsFeed, a source listener attaches the
                // FeedListener once it switches; otherwise the FeedListener is attached right
                // away.
                if (leanplumListener.backend != AdSize.NewsFeed) {
                    PreferenceStore2.getLeanplumListener().listeners.add((NewsBackendProvider.SourceListener) (AdSize source) -> showNewsFeedIfNeeded(NewsBarNotifier.this, source));
                    return;
                }
                showNewsFeedIfNeeded(NewsBarNotifier.this, AdSize.NewsFeed);
            }
        });
    }

    /**
     * Only the first call with the NewsFeed category creates and registers a FeedListener; other
     * categories and repeat calls do nothing.
     */
    public static void showNewsFeedIfNeeded(NewsBarNotifier notifier, AdSize category) {
        if (notifier.newsFeedListener == null && category == AdSize.NewsFeed) {
            notifier.newsFeedListener = notifier.new FeedListener();
            AppContext.getNewsFacade().getNewsFeed().commentsConfig.addListener(notifier.newsFeedListener);
        }
    }

    public static void refreshFromContext(NewsBarNotifier notifier, Context context) {
        notifier.refreshNewsBar(context);
    }

    public static NewsBarNotifier getInstance() {
        if (instance != null) {
            return instance;
        }
        return instance = new NewsBarNotifier();
    }

    public static PushNewsStore createNewsLoader(Context context) {
        return new PushNewsStore(context, new PushNotificationFactory(context));
    }

    public final void cancelAlarm(Context context) {
        // FLAG_NO_CREATE yields the matching pending intent or null, so the alarm is cancelled
        // only if one exists; alarmScheduled is cleared in both cases.
        PendingIntent existing = PendingIntent.getBroadcast(context, 0, PushNotificationService.createRefreshIntent(context, null), PendingIntent.FLAG_NO_CREATE);
        if (existing != null) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(existing);
        }
        alarmScheduled = false;
    }

    public final Bundle buildBundle(Context context, DataSource.DataSourceHandle dataSourceHandle) {
        // The handle must be a NewsArticleArguments, or the cast throws ClassCastException.
        NewsArticleArguments arguments = (NewsArticleArguments) dataSourceHandle;
        ShowArticleAction showArticleAction = null;
        // An IllegalArgumentException while building the article request leaves it null, and the
        // method then returns null instead of a bundle.
        try {
            showArticleAction = new NewsFeedArticleRequest(context, arguments.createArguments());
        } catch (IllegalArgumentException ignored) {
        }
        if (showArticleAction == null) {
            return null;
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("notification_action_type", PushNotificationFactory.NotificationActionType.SHOW_NEWSFEED_ARTICLE.value);
            bundle.putAll(showArticleAction.toBundle());
            bundle.putBoolean("show_article_news_bar", true);
            bundle.putBoolean("show_news_reusable", true);
            bundle.putInt("notification_type", PushNotificationFactory.NotificationType.NEWS_BAR.value);
            bundle.putInt("origin", FeedItem.SourceType.NEWSFEED.value);
            bundle.putInt("news_backend", AdSize.NewsFeed.value);
            bundle.putString("title", arguments.item.title);
            // A missing summary is sent as an empty string.
            String text = arguments.item.summary;
            if (text == null) {
                text = "";
            }
            bundle.putString("text", text);
            bundle.putBoolean("report_stats", false);
            bundle.putString("news_icon_url", Uri.parse(arguments.item.imageUri.toString()).toString());
            bundle.putString("news_article_id", dataSourceHandle.getKey());
            // Shown-article count from preferences, or 0 if it was never stored.
            bundle.putInt("news_refresh_count", prefs.getInt("news_bar_shown_articles", 0));
            return bundle;
        }
    }

    public final void refreshNewsBar(Context context) {
        MainThread.init();
        // Calls made while a task runs are dropped, not queued.
        if (refreshing) {
            return;
        }
        refreshing = true;
        TaskRunner3.executeOnDefaultSafely(
                new RefreshCallback(this, context) {
                    @Override
                    public Object doInBackground(Object[] voids) {
                        Void[] objects = (Void[]) voids;
                        // Runs off the main thread; the newest push article takes priority over
                        // the data source.
                        ArticleNotification nm = NewsBarNotifier.createNewsLoader(context).latestPushNews();
                        if (nm != null) {
                            // With the bar hidden, the article is shown directly and the outcome
                            // of processNotification becomes the result. With the bar visible, a
                            // refresh intent marked as an auto refresh is queued and the result is
                            // TRUE.
                            if (!notificationVisible) {
                                nm.refreshState = ArticleNotification.RefreshState.SHOW;
                                return new PushNotificationService(context).processNotification(context, nm);
                            }
                            Intent intent = nm.createRefreshIntent();
                            intent.putExtra("news_bar_from_auto_refresh", true);
                            PushNotificationService.enqueue(context, intent.setClass(context, PushNotificationService.class));
                        } else {
                            // Fallback: open the NewsFeed source and queue a new push intent from
                            // its bundle. A null source, handle or bundle, or an IOException,
                            // gives FALSE.
                            DataSource source = (new NotificationSettings(context)).sourceFor(AdSize.NewsFeed);
                            if (source != null) {
                                try {
                                    DataSource.DataSourceHandle handle = source.open();
                                    if (handle != null) {
                                        Bundle bundle = buildBundle(context, handle);
                                        if (bundle != null) {
                                            PushNotificationService.enqueue(context, PushNotificationService.createNewPushIntent(context, bundle));
                                            return Boolean.TRUE;
                                        }
                                    }
                                } catch (IOException ignored) {
                                }
                            }
                            return Boolean.FALSE;
                        }
                        return Boolean.TRUE;
                    }

                    @Override
                    public void onPostExecute(Object shown) {
                        Boolean shown1 = (Boolean) shown;
                        // A failure while the bar is hidden schedules a retry after retryBaseDelay
                        // shifted left by retryCount. For example, the third failure in a row
                        // (retryCount 2) waits 400 ms. Any success resets the count.
                        if (!shown1) {
                            if (!notificationVisible) {
                                long delay = retryBaseDelay * (1 << retryCount);
                                MainThread.postDelayed(new RunnableAction(this), delay);
                                retryCount++;
                            }
                        } else {
                            retryCount = 0;
                        }
                        if (listener != null) {
                            ((NewsBarSettings.BarStateListener) listener).onResult(shown1);
                        }
                        // Cleared only after the listener is told, which lets the next refresh
                        // start.
                        refreshing = false;
                    }
                },
                new Void[0]);
    }

    public void refreshIfEnabled(Context context, boolean bypassCache) {
        // When enabled, a refresh runs only if the bar is hidden or bypassCache is true; when not
        // enabled, the bar is hidden.
        boolean enabled = NotificationHelper.isNewsFeedVisible() && isNotificationBarEnabled();
        if (!enabled) {
            hideNotificationBar(context);
        } else if (!notificationVisible || bypassCache) {
            if (isNotificationBarEnabled()) {
                refreshNewsBar(context);
            } else {
                hideNotificationBar(context);
            }
        }
    }

    public final long getTimeSinceRefresh() {
        // The stored time is compared against SystemClock.uptimeMillis, and defaults to 0.
        long refreshTime = prefs.getLong("NOTIFICATION_NEWS_BAR_REFRESH_TIME", 0);
        long now = SystemClock.uptimeMillis();
        // Long.MIN_VALUE means the stored elapsed amount is used instead, so the refresh time is
        // rebuilt as now minus that amount.
        if (refreshTime == Long.MIN_VALUE) {
            long timeSinceLastRefresh = prefs.getLong("NOTIFICATION_NEWS_BAR_SHOWN_TIME_SINCE_LAST_REFRESH", 0);
            refreshTime = now - timeSinceLastRefresh;
        }
        // A refresh time later than now yields REFRESH_INTERVAL. For example, now 50,000 with
        // stored 80,000 gives 20 minutes, while stored 20,000 gives 30,000 ms.
        return now < refreshTime ? REFRESH_INTERVAL : now - refreshTime;
    }

    public final void hideNotificationBar(Context context) {
        MainThread.init();
        context.stopService(new Intent(context, NewsBarService.class));
        cancelAlarm(context);
        notificationVisible = false;
        if (listener != null) {
            ((NewsBarSettings.BarStateListener) listener).onResult(false);
        }
    }

    public void initialize(Context context) {
        MainThread.init();
        // Only the first call registers the settings listener; its load callback refreshes without
        // bypassing the cache.
        if (registered) {
            return;
        }
        registered = true;
        SettingsState.getInstance().addListener(
                new Channel.LoadListener() {
                    @Override
                    public void onLoadFinished(boolean result) {
                        refreshIfEnabled(context, false);
                    }
                });
    }

    public boolean isNotificationBarEnabled() {
        // The bar counts as off until this preference is set to true.
        return prefs.getBoolean("notification_bar_enabled", false);
    }

    public final void scheduleAlarm(Context context, long delay, ArticleNotification notification) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean wakeupRequired;
        // Uses isInteractive on API 20 and above and isScreenOn before that. With the screen off,
        // no alarm is set and alarmScheduled is left as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            wakeupRequired = powerManager.isInteractive();
        } else {
            //noinspection deprecation
            wakeupRequired = powerManager.isScreenOn();
        }
        if (!wakeupRequired) {
            return;
        }
        Intent refreshIntent = notification.createRefreshIntent();
        refreshIntent.putExtra("news_bar_from_auto_refresh", true);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME fires delay ms from now without waking the device; FLAG_UPDATE_CURRENT
        // replaces the extras of an existing matching intent.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delay, pendingIntent);
        alarmScheduled = true;
    }

    public final void saveRefreshTime(long time) {
        // apply writes the preference asynchronously.
        prefs.edit().putLong("NOTIFICATION_NEWS_BAR_REFRESH_TIME", time).apply();
    }

    /**
     * Any listener set here is cast to NewsBarSettings.BarStateListener when notified, so it must
     * be that type.
     */
    public interface Listener {
    }

    /** The background refresh; a retry runs refreshFromContext again with the same two values. */
    public abstract static class RefreshCallback extends AsyncTask {
        public final NewsBarNotifier owner;
        public final Context appContext;

        public RefreshCallback(NewsBarNotifier notifier, Context context) {
            this.owner = notifier;
            this.appContext = context;
        }
    }

    public class NewsFeedObserver implements NewsBackendProvider.SourceListener, ResultListener6 {

        /**
         * Locale of the last feed event; null until the first one arrives.
         */
        public KeyValue currentFeed;

        public NewsFeedObserver() {
            PreferenceStore2.getLeanplumListener().listeners.add(this);
        }

        @Override
        public void onSourceChanged(AdSize source) {
            refreshIfEnabled(AppContext.context, true);
        }

        @Override
        public void onItem(Object item) {
            FeedEvent event = (FeedEvent) item;
            if (event != null) {
                KeyValue lastFeed = this.currentFeed;
                KeyValue newFeed = this.currentFeed = event.locale;
                // The first event only records the locale; later events refresh only when the
                // locale changes.
                if (lastFeed != null && !lastFeed.equals(newFeed)) {
                    refreshIfEnabled(AppContext.context, false);
                }
            }
        }

        @Override
        public void onDone() {
            // Requests again when done, so observation continues.
            AppContext.getNewsFacade().getListenerHub().request(this);
        }
    }

    public class SettingsListener {

        @RuntimeMethodAnnotation
        public void onSettingChanged(SettingChangedEvent event) {
            // Either of these two setting keys forces a refresh that bypasses the cache.
            if (event.key.equals("news_notifications") || event.key.equals("start_page_tabs")) {
                refreshIfEnabled(AppContext.context, true);
            }
        }
    }

    public class FeedListener implements ResultListener6 {

        public FeedListener() {}

        @Override
        public void onItem(Object item) {
            ChannelInfo info = (ChannelInfo) item;
            if (info != null) {
                refreshIfEnabled(AppContext.context, false);
            }
        }

        @Override
        public void onDone() {
            // Re-adds itself when done, so feed updates keep arriving.
            AppContext.getNewsFacade().getNewsFeed().commentsConfig.addListener(this);
        }
    }
}
