package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.opera.android.notifications.FacebookNotificationBarForegroundService;
import com.opera.android.notifications.FacebookNotificationBroadcastReceiver;
import com.opera.mini.pro.R;

/**
 * The ongoing notification with shortcut buttons into Facebook (profile, feed, friends, messages,
 * notifications, settings). A tap on a button goes to {@link FacebookNotificationBroadcastReceiver}
 * with the button's id; the button of the latest Facebook notification shows highlighted.
 * It shows while it is enabled (by the user, else by the default the app sets).
 */
public class FacebookNotificationBar implements ImageBinder {
    public static final int[] BUTTONS = {R.id.profile, R.id.feed, R.id.friend, R.id.message,
            R.id.notifications, R.id.setting};

    /**
     * The highlighted button, 0 for none.
     */
    public int selectedButton;

    public static SharedPreferences getPreferences() {
        return AppContext.context.getSharedPreferences(
                DiscoverSettingsKey.FACEBOOK_NOTIFICATION_BAR.prefName, Context.MODE_PRIVATE);
    }

    /**
     * The user's choice, or the default while the user has made none.
     */
    public static boolean isEnabled() {
        SharedPreferences prefs = getPreferences();
        return prefs.getBoolean("enabled", prefs.getBoolean("default_enabled", false));
    }

    /**
     * Whether the bar is showing.
     */
    public static boolean isActive() {
        return getPreferences().getBoolean("active", false);
    }

    /**
     * The user's choice; the bar is shown or removed when it changes what is in effect.
     */
    public void setEnabled(boolean enabled) {
        boolean wasEnabled = isEnabled();
        getPreferences().edit().putBoolean("enabled", enabled).apply();
        if (wasEnabled != enabled) {
            onEnabledChanged(enabled);
        }
    }

    public void onEnabledChanged(boolean enabled) {
        update(AppContext.context, enabled ? "enabled" : "disabled");
    }

    /**
     * A Facebook page was opened in the browser: what the highlight pointed at has been seen.
     */
    public void onFacebookPageLoaded(Context context, String url) {
        if (selectedButton != 0) {
            selectedButton = 0;
            update(context, "pageLoaded");
        }
    }

    public void selectButton(Context context, int buttonId) {
        selectedButton = buttonId;
        update(context, "select");
    }

    /**
     * Shows the bar as it now stands, or removes it when it is disabled: its foreground service
     * builds and shows it; the reason says what asked for the update.
     */
    public void update(Context context, String reason) {
        Intent service = new Intent(context, FacebookNotificationBarForegroundService.class);
        if (!isEnabled()) {
            context.stopService(service);
            getPreferences().edit().putBoolean("active", false).apply();
            return;
        }
        ContextCompat.startForegroundService(context, service.putExtra("FACEBOOK_CALL_FROM", reason));
        getPreferences().edit().putBoolean("active", true).apply();
    }

    /**
     * The bar as it now stands: one button per shortcut, the selected one at full opacity, as
     * the foreground service shows it.
     */
    public Notification buildNotification(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.facebook_notification_bar);
        for (int id : BUTTONS) {
            Intent intent = new Intent(context, FacebookNotificationBroadcastReceiver.class)
                    .setAction("notification.bar.button.click")
                    .putExtra("button_type", id);
            views.setOnClickPendingIntent(id, PendingIntent.getBroadcast(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            views.setInt(id, "setImageAlpha", id == selectedButton ? 255 : 153);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                NotificationChannels.SOCIAL.id)
                .setSmallIcon(R.drawable.facebook_push_notification)
                .setCustomContentView(views)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_LOW);
        return builder.build();
    }

    /**
     * Draws the bar's button images and hands each to the callback with its image view's id; a set
     * flag marks the feed, friends, messages or notifications button with a dot.
     */
    public void runWithCookies(ImageBinder.Callback callback, Context context, boolean feed,
                               boolean friends, boolean messages, boolean notifications) {
        int size = Math.round(48 * context.getResources().getDisplayMetrics().density);
        Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(Color.RED);
        for (int id : BUTTONS) {
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.facebook_bar_button);
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
                drawable.draw(canvas);
            }
            boolean marked = id == R.id.feed ? feed : id == R.id.friend ? friends
                    : id == R.id.message ? messages : id == R.id.notifications && notifications;
            if (marked) {
                canvas.drawCircle(size * 0.8f, size * 0.2f, size * 0.12f, dotPaint);
            }
            callback.onBitmapReady(id, bitmap);
        }
    }
}
