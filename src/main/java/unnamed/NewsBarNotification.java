/*
 * Article notification shown as a persistent news bar. A successful updateContent stores the
 * notification through the news loader's DAO, records the shown-article count and refresh time in
 * NewsBarNotifier, schedules the next refresh alarm, and posts start and completion NewsBarEvents.
 * onNotificationUpdated hands the built notification to NewsBarNotifier under its lock and then
 * starts NewsBarService. Clicks on the bar or on an article are also reported as NewsBarEvents.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.RemoteViews;

import com.opera.android.news.push.NewsBarService;
import com.opera.android.notifications.NewsBarEvent;
import com.opera.mini.pro.R;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Collections;

/**
 * News bar notification: an article notification that refreshes in place; it always uses id 1337
 * and is never silent.
 */
public class NewsBarNotification extends ArticleNotification
{
    /**
     * True when the creating bundle carried news_bar_from_auto_refresh, which selects the
     * auto-refresh event variants; it is false for notifications read from a stream.
     */
    public final boolean fromAutoRefresh;
    
    public NewsBarNotification(final Context context, final Bundle bundle, final PushAction pushAction, final NotificationSettings registry) throws IllegalArgumentException {
        super(context, bundle, pushAction, registry);
        this.silent = false;
        this.id = 1337;
        // Only HIDE is replaced by SHOW; any other refresh state from the bundle is kept.
        if (this.refreshState == ArticleNotification.RefreshState.HIDE) {
            this.refreshState = ArticleNotification.RefreshState.SHOW;
        }
        this.fromAutoRefresh = bundle.getBoolean("news_bar_from_auto_refresh");
        // Once the flag has been read, it is dropped from this.bundle so later readers of that
        // bundle do not see it.
        this.bundle.remove("news_bar_from_auto_refresh");
    }
    
    /**
     * For a notification read back from a stream, the id and refresh state stay as the superclass
     * restored them, and refresh events use the user-action variants.
     */
    public NewsBarNotification(final Context context, final DataInputStream dataInputStream, final PushAction pushAction, final NotificationSettings registry) throws IOException, IllegalArgumentException {
        super(context, dataInputStream, pushAction, registry);
        this.silent = false;
        this.fromAutoRefresh = false;
    }
    
    @Override
    public boolean updateContent() {
        // The start event has no section and the variant AUTO_REFRESH_STARTED for an auto refresh,
        // or the section REFRESH_CLICK and the variant USER_ACTION otherwise.
        if (this.refreshState == ArticleNotification.RefreshState.REFRESHING) {
            EventBus.post(new NewsBarEvent(this.fromAutoRefresh ? null : NewsBarSection.REFRESH_CLICK, this.fromAutoRefresh ? NewsBarVariant.AUTO_REFRESH_STARTED : NewsBarVariant.USER_ACTION));
        }
        // The key is saved before super.updateContent() so it can be compared with the key
        // afterwards.
        final String contentKey = this.key;
        if (super.updateContent()) {
            if (this.action instanceof ShowArticleAction) {
                final ShowArticleAction showArticleAction = (ShowArticleAction)this.action;
                showArticleAction.fromNewsBar = true;
                showArticleAction.showNewsBar = true;
            }
            final NewsBarNotifier instance = NewsBarNotifier.getInstance();
            // The pref is written only when the value differs; for example, refreshCount 2 stores
            // 3 unless 3 is already there.
            final int shownArticles = this.refreshCount + 1;
            if (shownArticles != instance.prefs.getInt("news_bar_shown_articles", 0)) {
                instance.prefs.edit().putInt("news_bar_shown_articles", shownArticles).apply();
            }
            NewsBarNotifier.createNewsLoader(context).store.dao().insert(Collections.singletonList(this));
            instance.saveRefreshTime(SystemClock.uptimeMillis());
            instance.prefs.edit().putLong("NOTIFICATION_NEWS_BAR_SHOWN_TIME_SINCE_LAST_REFRESH", 0L).apply();
            instance.notificationVisible = true;
            instance.scheduleAlarm(context, NewsBarNotifier.REFRESH_INTERVAL, this);
            if (instance.listener != null) {
                MainThread.post(new RefreshTask(instance));
            }
            // The completion event, AUTO_REFRESH_COMPLETED or REFRESH_COMPLETED depending on
            // fromAutoRefresh, is posted when the key is unchanged or the refresh failed. A
            // changed key in any other state posts none.
            if (contentKey.equals(this.key) || this.refreshState == ArticleNotification.RefreshState.FAILED) {
                EventBus.post(new NewsBarEvent(null, this.fromAutoRefresh ? NewsBarVariant.AUTO_REFRESH_COMPLETED : NewsBarVariant.REFRESH_COMPLETED));
            }
            return true;
        }
        return false;
    }
    
    @Override
    public NotificationBuilder buildNotification() {
        final NotificationBuilder buildNotification = super.buildNotification();
        // Being ongoing and not auto-cancelled keeps the bar from being cleared by a swipe or by
        // tapping it.
        buildNotification.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        buildNotification.setFlag(Notification.FLAG_AUTO_CANCEL, false);
        return buildNotification;
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.news_bar_notification;
    }
    
    @Override
    public String getType2() {
        return "news_bar";
    }
    
    @Override
    public PushNotificationFactory.NotificationType getType() {
        return PushNotificationFactory.NotificationType.NEWS_BAR;
    }
    
    @Override
    public int getMaxTitleLines() {
        return 3;
    }
    
    @Override
    public void onArticleStateChanged(final PushAction pushAction) {
        // Action types are matched by ordinal: 0 reports BAR_CLICK, 3 and 6 report ARTICLE_CLICK,
        // and every other type posts nothing.
        final int ordinal = pushAction.getType().ordinal();
        if (ordinal != 0) {
            if (ordinal == 3 || ordinal == 6) {
                EventBus.post(new NewsBarEvent(NewsBarSection.ARTICLE_CLICK, NewsBarVariant.USER_ACTION));
            }
        } else {
            EventBus.post(new NewsBarEvent(NewsBarSection.BAR_CLICK, NewsBarVariant.USER_ACTION));
        }
    }
    
    @Override
    public void onNotificationUpdated(final Context context, final boolean alert) {
        final NewsBarNotifier instance = NewsBarNotifier.getInstance();
        final Notification build = this.buildNotification().build();
        // The notification is published to the notifier under its lock, and only after that is
        // NewsBarService started.
        synchronized (instance.lock) {
            instance.notification = build;
        }
        context.startService(new Intent(context, NewsBarService.class));
    }
    
    @Override
    public RemoteViews buildRemoteViews() {
        final RemoteViews buildRemoteViews = super.buildRemoteViews();
        // The settings button gets a glyph icon and opens UI request 16, carrying this
        // notification's bundle extras.
        final Bitmap renderGlyph = BitmapUtils.createIconBitmap(this.context, R.string.glyph_notification_bar_setting, R.color.black_54);
        buildRemoteViews.setImageViewBitmap(R.id.settings, renderGlyph);
        final PushAction settingsAction = new ShowUiRequest(16);
        settingsAction.mergeExtras(this.bundle);
        final Intent actionIntent = settingsAction.createActionIntent(context, "com.opera.android.action.SHOW_UI");
        // Android treats PendingIntents with the same request code as one and, with
        // FLAG_UPDATE_CURRENT, replaces its extras; a code from IntentRouter2.nextRandomInt() keeps
        // this one apart.
        buildRemoteViews.setOnClickPendingIntent(R.id.settings, PendingIntent.getActivity(context, IntentRouter2.nextRandomInt(), actionIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        return buildRemoteViews;
    }
}
