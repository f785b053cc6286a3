package unnamed;

import android.app.PendingIntent;
import android.content.Context;

import com.opera.android.notifications.NotificationEvent;
import com.opera.android.notifications.PushNotificationEvent;

/**
 * A push notification as it travels from the parser through the pending and active queues to the
 * status bar. Subclasses build and show the notification itself.
 */
public abstract class ActionParams {

    /** Where a push came from; the value is what the push extras carry under "origin". */
    public enum SourceType {
        APPBOY(0),
        NEWSFEED(1),
        FIREBASE(2);

        public final int value;

        SourceType(int value) {
            this.value = value;
        }

        /** Null for a value no source has. */
        public static SourceType fromValue(int value) {
            for (SourceType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    /** Whether a notification may be shown on the lock screen (ANY) or waits for an unlock. */
    public enum Visibility {
        ANY(0),
        UNLOCKED(1);

        public final int value;

        Visibility(int value) {
            this.value = value;
        }
    }

    public int id;
    public String title;
    public String payload;
    public boolean hasLargeIcon;
    public boolean hasSound;
    public boolean hasVibration;
    public boolean hasLights;
    public boolean reportStats = true;
    public Visibility visibility = Visibility.ANY;
    public Importance importance = Importance.NORMAL;
    /** Set on old platforms, where the app itself removes the notification. */
    public PendingIntent dismissIntent;

    public Importance getImportance() {
        return importance;
    }

    /** Lets a notification add its own values to a stats event; nothing by default. */
    public void applyTo(PushNotificationEvent.Builder builder) {
    }

    /** Called when the user acted on the notification with the given action; nothing by default. */
    public void handle(PushAction action) {
    }

    /** Called when the notification is put back on the pending queue; nothing by default. */
    public void onDeferred() {
    }

    /** Called when the notification's action is carried out; nothing by default. */
    public void onArticleStateChanged(PushAction pushAction) {
    }

    /** True for a notification that is not to be shown at all. */
    public abstract boolean shouldSkip();

    /** Gets what the notification shows ready (loads images and the like); false on failure. */
    public abstract boolean prepare();

    public abstract void show(Context context, boolean alert);

    public abstract Priority getPriority();

    public abstract NotificationEvent.ViewMode getNotificationType();

    public abstract NotificationEvent.Source getEventSource();
}
