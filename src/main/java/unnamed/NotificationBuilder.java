/*
 * Fluent builder that collects notification fields and settings, then turns them into a platform
 * Notification. Setters either store values on public fields or write straight to a backing
 * Notification created in the constructor. build passes the whole builder to a NotificationHolder,
 * lets an attached style apply itself, and then patches the result according to SDK_INT. Styles
 * and builders point at each other, and setStyle keeps that link in step. Title and text are
 * truncated as they are set.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

public class NotificationBuilder
{
    /**
     * The field default is false, but the constructor sets it to true.
     */
    public boolean localOnly;
    @Deprecated
    public ArrayList<String> people;
    /**
     * Filled by addAction in call order.
     */
    public ArrayList<NotificationCompat.Action> actions = new ArrayList<>();
    public ArrayList<NotificationCompat.Action> extraActions = new ArrayList<>();
    public boolean showWhen = true;
    public boolean useChronometer = false;
    public int color = 0;
    public int visibility = NotificationCompat.VISIBILITY_PRIVATE;
    public int groupAlertBehavior = NotificationCompat.GROUP_ALERT_ALL;

    public NotificationBuilder(Context context, String channelId)
    {
        this.notification = new Notification();
        this.context = context;
        this.channelId = channelId;
        // Timestamp defaults to construction time in epoch milliseconds.
        this.notification.when = System.currentTimeMillis();
        this.notification.audioStreamType = Notification.STREAM_DEFAULT;
        this.priority = NotificationCompat.PRIORITY_DEFAULT;
        this.people = new ArrayList<>();
        this.localOnly = true;
    }

    public static CharSequence limitLength(CharSequence charSequence)
    {
        // Caps text at 5120 chars: a 6000-char value keeps chars 0 to 5119, while null and shorter
        // values pass through unchanged.
        if (charSequence != null && charSequence.length() > 5120)
        {
            return charSequence.subSequence(0, 5120);
        }
        return charSequence;
    }

    public NotificationBuilder addAction(int i, CharSequence charSequence, PendingIntent pendingIntent)
    {
        // Each call appends a new action; duplicates are kept.
        this.actions.add(new NotificationCompat.Action(i, charSequence, pendingIntent));
        return this;
    }

    public Notification build()
    {
        // The holder is built from the builder's current state, so every setter must run before
        // build.
        NotificationHolder v = new NotificationHolder(this);
        NotificationStyle notificationStyle = v.builder.style;
        if (notificationStyle != null)
        {
            // The style applies itself to the holder before the platform builder builds.
            notificationStyle.apply(v);
        }
        int i = Build.VERSION.SDK_INT;
        Notification build;
        // API 26 and up use the platform result as is, with no patching.
        if (i >= 26)
        {
            build = v.platformBuilder.build();
        }
        else if (i >= 24)
        {
            Notification notification = v.platformBuilder.build();
            // With a non-default group alert behavior, GROUP_ALERT_CHILDREN silences the group
            // summary and GROUP_ALERT_SUMMARY silences group children. Ungrouped notifications are
            // left alone.
            if (v.groupAlertBehavior != NotificationCompat.GROUP_ALERT_ALL)
            {
                if (notification.getGroup() != null && (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0 && v.groupAlertBehavior == NotificationCompat.GROUP_ALERT_CHILDREN)
                {
                    v.suppressAlerts(notification);
                }
                if (notification.getGroup() != null && (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0 && v.groupAlertBehavior == NotificationCompat.GROUP_ALERT_SUMMARY)
                {
                    v.suppressAlerts(notification);
                }
            }
            build = notification;
        }
        else if (i >= 21)
        {
            // API 21 to 23 set extras explicitly, then replace the content, big and heads-up views
            // with the holder's views where present.
            v.platformBuilder.setExtras(v.extras);
            Notification notification = v.platformBuilder.build();
            RemoteViews contentView = v.contentView;
            if (contentView != null)
            {
                notification.contentView = contentView;
            }
            RemoteViews bigContentView = v.bigContentView;
            if (bigContentView != null)
            {
                notification.bigContentView = bigContentView;
            }
            RemoteViews headsUpContentView = v.headsUpContentView;
            if (headsUpContentView != null)
            {
                notification.headsUpContentView = headsUpContentView;
            }
            if (v.groupAlertBehavior != NotificationCompat.GROUP_ALERT_ALL)
            {
                if (notification.getGroup() != null && (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0 && v.groupAlertBehavior == NotificationCompat.GROUP_ALERT_CHILDREN)
                {
                    v.suppressAlerts(notification);
                }
                if (notification.getGroup() != null && (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0 && v.groupAlertBehavior == NotificationCompat.GROUP_ALERT_SUMMARY)
                {
                    v.suppressAlerts(notification);
                }
            }
            build = notification;
        }
        else if (i >= 20)
        {
            // API 20 follows the same path as 21 to 23, but without the heads-up view.
            v.platformBuilder.setExtras(v.extras);
            Notification notification = v.platformBuilder.build();
            RemoteViews contentView = v.contentView;
            if (contentView != null)
            {
                notification.contentView = contentView;
            }
            RemoteViews bigContentView = v.bigContentView;
            if (bigContentView != null)
            {
                notification.bigContentView = bigContentView;
            }
            if (v.groupAlertBehavior != NotificationCompat.GROUP_ALERT_ALL)
            {
                if (notification.getGroup() != null && (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0 && v.groupAlertBehavior == NotificationCompat.GROUP_ALERT_CHILDREN)
                {
                    v.suppressAlerts(notification);
                }
                if (notification.getGroup() != null && (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0 && v.groupAlertBehavior == NotificationCompat.GROUP_ALERT_SUMMARY)
                {
                    v.suppressAlerts(notification);
                }
            }
            build = notification;
        }
        else if (i >= 19)
        {
            // API 19 also stores per-action extras under the support key, before setExtras, so
            // that they end up in the built notification.
            SparseArray<Bundle> actionExtras = ActionExtrasHelper.buildActionExtrasMap(v.actionExtrasList);
            if (actionExtras != null)
            {
                v.extras.putSparseParcelableArray("android.support.actionExtras", actionExtras);
            }
            v.platformBuilder.setExtras(v.extras);
            Notification notification = v.platformBuilder.build();
            RemoteViews contentView = v.contentView;
            if (contentView != null)
            {
                notification.contentView = contentView;
            }
            RemoteViews bigContentView = v.bigContentView;
            if (bigContentView != null)
            {
                notification.bigContentView = bigContentView;
            }
            build = notification;
        }
        else
        {
            Notification notification = v.platformBuilder.build();
            Bundle U = NotificationCompat.getExtras(notification);
            // Below API 19, holder extras are merged without overwriting. For example, holder keys
            // {a, b} against existing {a} add only b.
            Bundle bundle = new Bundle(v.extras);
            for (String key : v.extras.keySet())
            {
                if (U.containsKey(key))
                {
                    bundle.remove(key);
                }
            }
            U.putAll(bundle);
            SparseArray<Bundle> actionExtras = ActionExtrasHelper.buildActionExtrasMap(v.actionExtrasList);
            if (actionExtras != null)
            {
                // Action extras go straight into the built notification's extras bundle.
                NotificationCompat.getExtras(notification).putSparseParcelableArray("android.support.actionExtras", actionExtras);
            }
            RemoteViews contentView = v.contentView;
            if (contentView != null)
            {
                notification.contentView = contentView;
            }
            RemoteViews bigContentView = v.bigContentView;
            if (bigContentView != null)
            {
                notification.bigContentView = bigContentView;
            }
            build = notification;
        }
        // A builder-level content view overrides any content view set above, at every API level.
        RemoteViews builderContentView = v.builder.contentView;
        if (builderContentView != null)
        {
            build.contentView = builderContentView;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            NotificationStyle notificationStyle2 = v.builder.style;
            if (notificationStyle != null && notificationStyle2 == null)
            {
                throw null;
            }
        }
        if (notificationStyle != null)
        {
            NotificationCompat.getExtras(build);
        }
        return build;
    }

    public NotificationBuilder setContentText(CharSequence charSequence)
    {
        // Both title and text pass through limitLength, so values over 5120 chars are cut.
        this.contentText = limitLength(charSequence);
        return this;
    }

    public NotificationBuilder setContentTitle(CharSequence charSequence)
    {
        this.contentTitle = limitLength(charSequence);
        return this;
    }

    public NotificationBuilder setDefaults(int i)
    {
        Notification notification = this.notification;
        notification.defaults = i;
        // Defaults are replaced, not OR-ed. DEFAULT_LIGHTS also sets FLAG_SHOW_LIGHTS, and a later
        // setDefaults(0) does not clear that flag.
        if ((i & Notification.DEFAULT_LIGHTS) != 0)
        {
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        }
        return this;
    }

    public final void setFlag(int flag, boolean set)
    {
        // Sets or clears the given bits. For example, flag 0x10 with set false on flags 0x12
        // leaves 0x02.
        if (set)
        {
            Notification notification = this.notification;
            notification.flags = flag | notification.flags;
            return;
        }
        Notification notification2 = this.notification;
        notification2.flags = (~flag) & notification2.flags;
    }

    public NotificationBuilder setLargeIcon(Bitmap bitmap)
    {
        // Scaling happens only below API 27 (O_MR1); on newer levels, and for null, the bitmap is
        // stored unchanged.
        if (bitmap != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1)
        {
            Resources resources = this.context.getResources();
            int dimensionPixelSize3 = resources.getDimensionPixelSize(androidx.core.R.dimen.compat_notification_large_icon_max_width);
            int dimensionPixelSize4 = resources.getDimensionPixelSize(androidx.core.R.dimen.compat_notification_large_icon_max_height);
            if (bitmap.getWidth() > dimensionPixelSize3 || bitmap.getHeight() > dimensionPixelSize4)
            {
                // Scales by the smaller ratio to keep the aspect ratio: a 400x200 bitmap with a
                // 100x100 limit gives min(0.25, 0.5) = 0.25, so 100x50. Math.max(1, ...) prevents
                // division by zero.
                double min = Math.min((double) dimensionPixelSize3 / Math.max(1, bitmap.getWidth()), (double) dimensionPixelSize4 / Math.max(1, bitmap.getHeight()));
                // Rounding up with ceil keeps a very thin side from shrinking to 0 pixels.
                int dimensionPixelSize = (int) Math.ceil(bitmap.getWidth() * min);
                bitmap = Bitmap.createScaledBitmap(bitmap, dimensionPixelSize, (int) Math.ceil(min * bitmap.getHeight()), true);
            }
        }
        this.largeIcon = bitmap;
        return this;
    }

    public NotificationBuilder setStyle(NotificationStyle notificationStyle)
    {
        // Setting the same style again does nothing, and this check also ends the recursion below.
        if (this.style != notificationStyle)
        {
            this.style = notificationStyle;
            if (notificationStyle != null && notificationStyle.builder != this)
            {
                // Links the style back to this builder, then recurses. The recursive call finds
                // style already equal and returns. Passing null clears the style but leaves the
                // old style's builder link in place.
                notificationStyle.builder = this;
                setStyle(notificationStyle);
            }
        }
        return this;
    }

    /**
     * Read by setLargeIcon for the maximum icon dimensions.
     */
    public Context context;
    /**
     * Created in the constructor; setDefaults and setFlag write to it directly.
     */
    public Notification notification;
    public int priority;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public Bitmap largeIcon;
    public PendingIntent contentIntent;
    public NotificationStyle style;
    public RemoteViews contentView;
    public int importance = 0;
    public Bundle extras;

    public String groupKey;
    public String sortKey;
    public RemoteViews bigContentView;

    public int progressMax;
    public int progress;
    public boolean progressIndeterminate;

    public int number;
    /**
     * Taken from the constructor argument.
     */
    public String channelId;
    public String category;
}
