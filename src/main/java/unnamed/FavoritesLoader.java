package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the favorites bar: an ongoing notification that shows the first favorites with their
 * icons; a tap on one opens it in the browser.
 */
public class FavoritesLoader {
    /** The id of the favorites bar notification; cancelling the bar cancels this id. */
    public static final int NOTIFICATION_ID = 1338;

    public final Context context;
    /** The favorites shown on the bar, in order; their icons are loaded before {@link #load}. */
    public final List<ThumbnailLoader.BaseThumbnailItem> items;

    public FavoritesLoader(Context context, List<ThumbnailLoader.BaseThumbnailItem> favorites) {
        this.context = context;
        this.items = new ArrayList<>(favorites);
    }

    /**
     * Posts the bar with one entry per item. icons runs in step with items; a missing or null icon
     * leaves that entry without an image. onDone is told once the bar has been posted.
     */
    public void load(Context context, ResultCallback<Void> onDone, List icons) {
        String packageName = context.getPackageName();
        RemoteViews bar = new RemoteViews(packageName, R.layout.favorites_bar_notification);
        bar.removeAllViews(R.id.favorites_bar_items);
        for (int i = 0; i < items.size(); i++) {
            ThumbnailLoader.BaseThumbnailItem item = items.get(i);
            RemoteViews entry = new RemoteViews(packageName, R.layout.favorites_bar_item);
            Object icon = icons != null && i < icons.size() ? icons.get(i) : null;
            if (icon instanceof Bitmap) {
                entry.setImageViewBitmap(R.id.favorites_bar_icon, (Bitmap) icon);
            }
            entry.setTextViewText(R.id.favorites_bar_title, item.name);
            FavoriteBarAction action = item.createAction(IntentRouter2.Destination.FAVORITES_BAR);
            entry.setOnClickPendingIntent(R.id.favorites_bar_entry, action.createPendingIntent(context));
            bar.addView(R.id.favorites_bar_items, entry);
        }

        // The bar shares the low-importance channel of the news bar.
        NotificationBuilder builder = new NotificationBuilder(context, NotificationChannels.Channel.NEWS_BAR.id);
        builder.notification.icon = R.drawable.icon;
        builder.priority = Notification.PRIORITY_LOW;
        builder.contentView = bar;
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        builder.showWhen = false;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(NOTIFICATION_ID, builder.build());
        }
        onDone.onResult(null);
    }
}
