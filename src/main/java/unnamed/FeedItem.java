package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.opera.android.notifications.NotificationEvent;
import com.opera.mini.pro.R;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of the app's push notifications: the fields every push carries (id, title, text, key,
 * origin, news backend), their stream form for the notification store, and the way a push is
 * built and posted. Subclasses add their own views and fields.
 */
public abstract class FeedItem extends ActionParams {
    public final Context context;
    public final NotificationSettings settings;
    public PushAction action;
    public String text;
    /** The article the notification shows; refreshes replace it. */
    public String key;
    public boolean silent;
    public final SourceType origin;
    public final AdSize newsBackend;

    public FeedItem(Context context, Bundle bundle, PushAction action) throws IllegalArgumentException {
        this(context, bundle, action, null);
    }

    public FeedItem(Context context, Bundle bundle, PushAction action, NotificationSettings settings) throws IllegalArgumentException {
        this.context = context;
        this.action = action;
        this.settings = settings;
        // A push without an id gets a fresh one, so it never replaces another notification.
        this.id = bundle.getInt("id", IntentRouter2.nextRandomInt());
        this.title = bundle.getString("title", "");
        this.text = bundle.getString("text", "");
        this.key = bundle.getString("news_article_id");
        this.origin = SourceType.fromValue(bundle.getInt("origin", -1));
        this.newsBackend = AdSize.fromValue(bundle.getInt("news_backend", -1));
        this.reportStats = bundle.getBoolean("report_stats", true);
        this.hasSound = bundle.getBoolean("enable_sound");
        this.hasVibration = bundle.getBoolean("enable_vibration");
        this.hasLights = bundle.getBoolean("enable_lights");
        if (bundle.getInt("show_state", Visibility.ANY.value) == Visibility.UNLOCKED.value) {
            this.visibility = Visibility.UNLOCKED;
        }
    }

    /** Reads what writeToStream writes: a version that must be 0, then the base fields. */
    public static Bundle readBaseBundle(DataInputStream in) throws IOException {
        if (in.readInt() != 0) {
            throw new IOException("Bad push notification version");
        }
        Bundle bundle = new Bundle();
        bundle.putInt("id", in.readInt());
        bundle.putString("title", in.readUTF());
        bundle.putString("text", in.readUTF());
        String key = in.readUTF();
        if (!key.isEmpty()) {
            bundle.putString("news_article_id", key);
        }
        bundle.putInt("origin", in.readInt());
        bundle.putInt("news_backend", in.readInt());
        bundle.putBoolean("report_stats", in.readBoolean());
        bundle.putBoolean("enable_sound", in.readBoolean());
        bundle.putBoolean("enable_vibration", in.readBoolean());
        return bundle;
    }

    public void writeToStream(DataOutputStream out) throws IOException {
        out.writeInt(0);
        out.writeInt(id);
        out.writeUTF(title != null ? title : "");
        out.writeUTF(text != null ? text : "");
        out.writeUTF(key != null ? key : "");
        out.writeInt(origin != null ? origin.value : -1);
        out.writeInt(newsBackend != null ? newsBackend.value : -1);
        out.writeBoolean(reportStats);
        out.writeBoolean(hasSound);
        out.writeBoolean(hasVibration);
    }

    public abstract PushNotificationFactory.NotificationType getType();

    /** The channel level the push is reported under. */
    public abstract SeverityLevel getSeverityLevel();

    public NotificationEvent.ViewMode getEventType() {
        return NotificationEvent.ViewMode.NORMAL;
    }

    /** The notification channel the push is posted in. */
    public String getType2() {
        return "push";
    }

    /** The collapsed custom view; null for a plain title-and-text notification. */
    public RemoteViews buildRemoteViews() {
        return null;
    }

    /** Loads the images the views show; nothing by default. */
    public void loadLargeIcon() {
    }

    /** Gets the content ready to show; false when there is nothing to show. */
    public boolean updateContent() {
        loadLargeIcon();
        return true;
    }

    public NotificationBuilder buildNotification() {
        NotificationBuilder builder = new NotificationBuilder(context, getType2());
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.contentView = buildRemoteViews();
        if (action != null) {
            builder.contentIntent = action.createPendingIntent(context);
        }
        // Notification.FLAG_AUTO_CANCEL: a tap removes it.
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        return builder;
    }

    public void postNotification(Context context, boolean alert) {
        onNotificationUpdated(context, alert && !silent);
    }

    /** Posts the built notification under its id, replacing an earlier one with that id. */
    public void onNotificationUpdated(Context context, boolean alert) {
        NotificationBuilder builder = buildNotification();
        // Notification.FLAG_ONLY_ALERT_ONCE keeps an update quiet.
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, !alert);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(id, builder.build());
        }
    }

    @Override
    public boolean shouldSkip() {
        // An action that can no longer run (a news action for another backend) is not shown;
        // isExpired carries the action out and is for the tap alone.
        return action != null && !action.isDismissible();
    }

    @Override
    public boolean prepare() {
        return updateContent();
    }

    @Override
    public void show(Context context, boolean alert) {
        postNotification(context, alert);
    }

    @Override
    public Priority getPriority() {
        return Priority.fromInt(getSeverityLevel().value);
    }

    @Override
    public NotificationEvent.ViewMode getNotificationType() {
        return getEventType();
    }

    @Override
    public NotificationEvent.Source getEventSource() {
        return origin == SourceType.NEWSFEED ? NotificationEvent.Source.NEWS_FEED : NotificationEvent.Source.APPBOY;
    }

    public static Uri getIconUri(Bundle bundle) {
        String url = bundle.getString("news_icon_url");
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }

    public static void setLargeIcon(RemoteViews views, Bitmap bitmap) {
        if (bitmap != null) {
            views.setImageViewBitmap(R.id.icon, bitmap);
            views.setViewVisibility(R.id.icon, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.icon, View.GONE);
        }
    }

    /** One try of at most 3 MB with a 10 s timeout; null when the image cannot be had. */
    public Bitmap loadBitmap(Uri uri, int width, int height) {
        return downloadBitmap(uri, width, height, 3072, 1, 10000);
    }

    /**
     * Fetches the image (content and file URIs through the resolver, others over HTTP) and scales
     * it to width x height. Up to {@code attempts} tries within {@code timeoutMillis}; an image
     * larger than {@code maxKilobytes} is refused. Returns null on failure.
     */
    public Bitmap downloadBitmap(Uri uri, int width, int height, int maxKilobytes, int attempts, long timeoutMillis) {
        long deadline = SystemClock.uptimeMillis() + timeoutMillis;
        for (int i = 0; i < attempts && SystemClock.uptimeMillis() < deadline; i++) {
            try {
                byte[] data = fetch(uri, maxKilobytes * 1024, (int) Math.max(1, deadline - SystemClock.uptimeMillis()));
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    return Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
            } catch (IOException | SecurityException e) {
                // Tried again while attempts and time are left.
            }
        }
        return null;
    }

    private byte[] fetch(Uri uri, int maxBytes, int timeout) throws IOException {
        String scheme = uri.getScheme();
        InputStream in;
        HttpURLConnection connection = null;
        if ("http".equals(scheme) || "https".equals(scheme)) {
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            in = connection.getInputStream();
        } else {
            in = context.getContentResolver().openInputStream(uri);
        }
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                if (out.size() > maxBytes) {
                    return null;
                }
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
