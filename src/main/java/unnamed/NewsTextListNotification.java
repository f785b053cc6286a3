/*
 * Builds a push notification for a news digest that lists article titles. The collapsed view shows
 * the header, the first title and a theme-coloured down arrow; the expanded view shows up to three
 * titles. loadLargeIcon fetches the bitmap from the bundle's icon URI into a field that both views
 * read, and writeToStream adds the icon URI after the base fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.opera.android.notifications.NotificationEvent;
import com.opera.mini.pro.R;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Digest of up to three article titles under a header title, with the image from news_icon_url
 * as its large icon.
 */
public class NewsTextListNotification extends NewsDigestNotification {
    /**
     * Entry i shows article i, so the array's length of three caps the titles shown in the
     * expanded view.
     */
    public static final int[] TITLE_IDS = {R.id.title, R.id.title_1, R.id.title_2};

    public final Uri iconUri;

    /**
     * Stays null until loadLargeIcon runs, and stays null after it when there is no icon URI; both
     * views are then given a null icon.
     */
    public Bitmap icon;

    public NewsTextListNotification(Context context, Bundle bundle, PushAction pushAction,
            NotificationSettings settings) throws IllegalArgumentException {
        super(context, bundle, pushAction, settings);
        // May be null; the bundle then gives no icon and no bitmap is ever loaded.
        iconUri = getIconUri(bundle);
    }

    @Override
    public NotificationEvent.ViewMode getEventType() {
        return NotificationEvent.ViewMode.NEWS_LIST;
    }

    @Override
    public PushNotificationFactory.NotificationType getType() {
        return PushNotificationFactory.NotificationType.NEWS_TEXT_LIST;
    }

    @Override
    public SeverityLevel getSeverityLevel() {
        return SeverityLevel.LEVEL_4;
    }

    @Override
    public void loadLargeIcon() {
        int size = context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
        // Square bitmap, each side the platform's large-icon width in pixels.
        icon = iconUri == null ? null : loadBitmap(iconUri, size, size);
    }

    @Override
    public void writeToStream(DataOutputStream dos) throws IOException {
        super.writeToStream(dos);
        // Read back in this order by the notification store: version 0, then the icon URI.
        dos.writeInt(0);
        // An empty string is written for a null URI so that writeUTF always gets a value.
        dos.writeUTF(iconUri == null ? "" : iconUri.toString());
    }

    @Override
    public RemoteViews buildRemoteViews() {
        final RemoteViews remoteViews =
                new RemoteViews(context.getPackageName(), R.layout.news_notification_text_list_collapsed);
        setLargeIcon(remoteViews, icon);
        remoteViews.setTextViewText(R.id.push_title, headerTitle);
        // When no arrow bitmap is made, the arrow view keeps the image its layout gives it.
        final Bitmap arrow = createIconForTheme(false);
        if (arrow != null) {
            remoteViews.setImageViewBitmap(R.id.arrow_down, arrow);
        }
        // An empty digest gives a blank first line rather than failing on get(0).
        remoteViews.setTextViewText(R.id.title, articles.isEmpty() ? "" : articles.get(0).title);
        return remoteViews;
    }

    @Override
    public RemoteViews createRemoteViews() {
        final RemoteViews remoteViews =
                new RemoteViews(context.getPackageName(), R.layout.news_text_list_notification);
        setLargeIcon(remoteViews, icon);
        remoteViews.setTextViewText(R.id.push_title, headerTitle);
        // One line a title; the lines with no article stay hidden.
        for (int i = 0; i < TITLE_IDS.length; i++) {
            if (i < articles.size()) {
                remoteViews.setTextViewText(TITLE_IDS[i], articles.get(i).title);
            } else {
                // With two articles, i = 2 finds no article and hides title_2.
                remoteViews.setViewVisibility(TITLE_IDS[i], View.GONE);
            }
        }
        return remoteViews;
    }
}
