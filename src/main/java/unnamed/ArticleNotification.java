/*
 * Builds a news-article push notification from a Bundle or a serialized stream, checks it, and
 * renders it as RemoteViews with an optional refresh button. The refresh state drives a cycle.
 * HIDE shows no button. REFRESHING makes updateContent post the busy view, fetch a replacement
 * article from the backend's DataSource, and then switch to SHOW, or to FAILED when nothing
 * arrives. writeToStream and readBundle share one field order after the base FeedItem data,
 * guarded by version 0.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.opera.android.gcm.PushNotificationService;
import com.opera.android.notifications.NotificationEvent;
import com.opera.mini.pro.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ArticleNotification extends FeedItem {
    /**
     * Ten seconds, that is 10000 ms, used as the download timeout for the refreshed article's
     * image.
     */
    public static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10);

    public Bundle bundle;
    public Uri imageUri;
    public Bitmap largeIcon;
    public RefreshState refreshState;
    /**
     * Counts successful refreshes; it is carried through both the bundle and the stream.
     */
    public int refreshCount;
    public final boolean useDefaultLayout;

    /**
     * Throws for an empty title, for a news_refresh_state with no matching constant, and for any
     * state other than HIDE when the backend is Discover. A missing state key falls back to HIDE's
     * value 0.
     */
    public ArticleNotification(Context context, Bundle bundle, PushAction action, NotificationSettings settings) throws IllegalArgumentException {
        super(context, bundle, action, settings);
        RefreshState refreshState = RefreshState.HIDE;
        AdSize recsysInfo = AdSize.Discover;
        if (TextUtils.isEmpty(this.title)) {
            throw new IllegalArgumentException("Missing or empty title");
        } else {
            this.imageUri = getIconUri(bundle);
            int refreshStateVal = bundle.getInt("news_refresh_state", refreshState.value);
            RefreshState parsedState = null;
            // A linear search for the constant whose value matches. For example, value 2 gives
            // REFRESHING, while 7 leaves parsedState null.
            for (RefreshState state : RefreshState.values()) {
                if (state.value == refreshStateVal) {
                    parsedState = state;
                    break;
                }
            }

            if (parsedState == null) {
                throw new IllegalArgumentException("Invalid refresh state");
            } else if (parsedState != refreshState && this.newsBackend == recsysInfo) {
                throw new IllegalArgumentException("Refresh article is not supported by discover");
            } else {
                this.refreshState = parsedState;
                this.refreshCount = bundle.getInt("news_refresh_count", 0);
                // Without an explicit flag, only the Discover backend uses the default layout.
                this.useDefaultLayout = bundle.getBoolean("news_use_default_layout", this.newsBackend == recsysInfo);
                this.bundle = bundle;
            }

        }
    }

    /**
     * Copies the action's type and extras into the bundle read from the stream, so later users of
     * this.bundle, such as createRefreshIntent, carry them.
     */
    public ArticleNotification(Context context, DataInputStream dataInputStream, PushAction action, NotificationSettings settings) throws IOException, IllegalArgumentException {
        this(context, ArticleNotification.readBundle(dataInputStream), action, settings);
        if (action != null) {
            this.bundle.putInt("notification_action_type", action.getType().value);
            this.bundle.putAll(action.extras);
        }

    }

    /**
     * Reads exactly what writeToStream writes, in the same order. The state is not checked here;
     * the constructor rejects unknown values.
     */
    private static Bundle readBundle(DataInputStream dataInputStream) throws IOException {
        Bundle bundle = FeedItem.readBaseBundle(dataInputStream);
        // Any version other than 0 aborts before the remaining fields are read.
        if (dataInputStream.readInt() != 0) {
            throw new IOException("Bad article push notification version");
        } else {
            bundle.putString("news_icon_url", dataInputStream.readUTF());
            bundle.putInt("news_refresh_state", dataInputStream.readInt());
            bundle.putInt("news_refresh_count", dataInputStream.readInt());
            bundle.putBoolean("news_use_default_layout", dataInputStream.readBoolean());
            return bundle;
        }
    }

    @Override
    public boolean updateContent() {
        // This local shadows the field and names the failure state that the error paths assign.
        RefreshState refreshState = RefreshState.FAILED;
        if (this.refreshState == RefreshState.REFRESHING) {
            DataSource dataSource = settings.sourceFor(this.newsBackend);
            if (dataSource == null) {
                return false;
            } else {
                // Posts the notification while it is still REFRESHING, before the blocking fetch.
                postNotification(AppContext.context, false);

                try {
                    DataSource.DataSourceHandle cursor = dataSource.open();
                    if (cursor != null) {
                        title = ((NewsArticleArguments)cursor).item.title;
                        String itemTopic = ((NewsArticleArguments)cursor).item.summary;
                        if (itemTopic == null) {
                            itemTopic = "";
                        }

                        text = itemTopic;
                        imageUri = Uri.parse(((NewsArticleArguments)cursor).item.imageUri.toString());
                        // The bitmap is sized to the big-icon width and the collapsed notification
                        // height, the same bounds loadLargeIcon uses.
                        largeIcon = downloadBitmap(imageUri, AppContext.getResources().getDimensionPixelSize(R.dimen.notification_big_icon_width), AppContext.getResources().getDimensionPixelSize(R.dimen.notification_height_collapsed), 3072, 10, TIMEOUT_MILLIS);
                        key = cursor.getKey();
                        action = null;

                        // If the request rejects the arguments, action stays null, so the
                        // refreshed notification has no action and the bundle extras are not
                        // merged.
                        try {
                            PushAction request = new NewsFeedArticleRequest(context, ((NewsArticleArguments)cursor).createArguments());
                            action = request;
                        } catch (IllegalArgumentException ignored) {
                        }

                        if (action != null) {
                            action.mergeExtras(bundle);
                        }

                        // Only a successful fetch increments the count and moves the state to
                        // SHOW.
                        ++refreshCount;
                        this.refreshState = RefreshState.SHOW;
                    } else {
                        this.refreshState = refreshState;
                    }

                    return true;
                } catch (IOException ignored) {
                    this.refreshState = refreshState;
                    return true;
                }
            }
        } else {
            loadLargeIcon();
            return true;
        }
    }

    @Override
    public SeverityLevel getSeverityLevel() {
        return SeverityLevel.LEVEL_2;
    }

    @Override
    public NotificationEvent.ViewMode getEventType() {
        // HIDE reports NORMAL; SHOW, REFRESHING and FAILED all report RELOAD.
        return refreshState == RefreshState.HIDE? NotificationEvent.ViewMode.NORMAL : NotificationEvent.ViewMode.RELOAD;
    }

    @Override
    public PushNotificationFactory.NotificationType getType() {
        return PushNotificationFactory.NotificationType.NEWS_ARTICLE;
    }

    @Override
    public void writeToStream(DataOutputStream out) throws IOException {
        super.writeToStream(out);
        out.writeInt(0);
        out.writeUTF(imageUri != null ? imageUri.toString() : "");
        out.writeInt(refreshState.value);
        out.writeInt(refreshCount);
        out.writeBoolean(useDefaultLayout);
    }

    @Override
    public RemoteViews buildRemoteViews() {
        RefreshState refreshState = RefreshState.HIDE;
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutId());
        if (this.refreshState != RefreshState.REFRESHING) {
            setLargeIcon(remoteViews, largeIcon);
            remoteViews.setInt(R.id.title, "setMaxLines", getMaxTitleLines());
            remoteViews.setTextViewText(R.id.title, title);
            if (TextUtils.isEmpty(text)) {
                remoteViews.setViewVisibility(R.id.text, View.GONE);
            } else {
                remoteViews.setTextViewText(R.id.text, text);
            }
        }

        // Must agree with getLayoutId: only the HIDE state with useDefaultLayout skips showing
        // normal_push_content.
        boolean defaultLayout = useDefaultLayout && this.refreshState == refreshState;
        if (!defaultLayout) {
            remoteViews.setViewVisibility(com.opera.mini.pro.R.id.normal_push_content, View.VISIBLE);
        }

        // Every state except HIDE shows the refresh button.
        if (this.refreshState != refreshState) {
            remoteViews.setViewVisibility(R.id.button_refresh, View.VISIBLE);
            int icon;
            // Depends on the declaration order HIDE, SHOW, REFRESHING, FAILED. Ordinal 2 gets the
            // busy icon, 3 gets the failed icon, and SHOW falls to the plain refresh icon.
            // Reordering the enum changes the icons.
            switch (this.refreshState.ordinal()) {
                case 2:
                    icon = R.drawable.news_feed_notification_refreshing;
                    break;
                case 3:
                    icon = R.drawable.news_feed_notification_refresh_failed;
                    break;
                default:
                    icon = R.drawable.news_feed_notification_refresh;
            }

            remoteViews.setImageViewResource(R.id.button_refresh, icon);
            // During a refresh the click handler is removed, so another refresh cannot be started.
            // Otherwise the request code is this.id, and FLAG_UPDATE_CURRENT replaces the extras
            // of that notification's existing PendingIntent on each rebuild.
            if (this.refreshState != RefreshState.REFRESHING) {
                remoteViews.setOnClickPendingIntent(R.id.button_refresh, PendingIntent.getBroadcast(context, this.id, createRefreshIntent(), PendingIntent.FLAG_UPDATE_CURRENT));
            } else {
                remoteViews.setOnClickPendingIntent(R.id.button_refresh, null);
            }
        }

        return remoteViews;
    }

    @Override
    public void loadLargeIcon() {
        // A null imageUri clears any earlier icon instead of keeping it.
        largeIcon = imageUri != null ? loadBitmap(imageUri, AppContext.getResources().getDimensionPixelSize(R.dimen.notification_big_icon_width), AppContext.getResources().getDimensionPixelSize(R.dimen.notification_height_collapsed)) : null;
    }

    /**
     * Mutates this.bundle: the intent carries REFRESHING and the shown article, so the notification
     * rebuilt from it starts in refresh mode and keeps that article when the refresh fails.
     */
    public Intent createRefreshIntent() {
        this.bundle.putInt("news_refresh_count", this.refreshCount);
        this.bundle.putInt("news_refresh_state", RefreshState.REFRESHING.value);
        this.bundle.putInt("id", this.id);
        this.bundle.putString("title", this.title);
        this.bundle.putString("text", this.text);
        this.bundle.putString("news_article_id", this.key);
        if (this.action != null) {
            this.bundle.putAll(this.action.toBundle());
        }
        return PushNotificationService.createRefreshIntent(context, this.bundle);
    }

    public int getLayoutId() {
        return useDefaultLayout && refreshState == RefreshState.HIDE ? R.layout.news_notification_article_default : R.layout.news_notification_article;
    }

    public int getMaxTitleLines() {
        return 2;
    }

    /**
     * value is the number stored in bundles and streams, and the ordinal picks the icon, so both
     * the values and the order matter.
     */
    public enum RefreshState {
        HIDE(0),
        SHOW(1),
        REFRESHING(2),
        FAILED(3);

        public final int value;

        RefreshState(int value) {
            this.value = value;
        }
    }
}
