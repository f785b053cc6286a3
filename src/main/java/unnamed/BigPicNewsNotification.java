/*
 * Builds a news push notification with a large picture from a bundle. The constructor rejects an
 * empty title and reads the picture URI and the domain. updateContent or loadLargeIcon then fetch
 * the bitmap, and the two RemoteViews builders lay out a collapsed view and an expanded view from
 * it. writeToStream appends this class's fields after the superclass's data, so a reader must
 * consume them in the same order.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.opera.android.notifications.NotificationEvent;
import com.opera.mini.pro.R;

import java.io.DataOutputStream;
import java.io.IOException;

public class BigPicNewsNotification extends NewsDigestNotification {

    public final Uri newsUri;

    public Bitmap bigPicture;

    public final String newsDomain;

    public BigPicNewsNotification(Context context, Bundle bundle, PushAction pushAction,
            NotificationSettings settings) throws IllegalArgumentException {
        super(context, bundle, pushAction, settings);
        // title is an inherited field, so it can only be checked after the superclass constructor
        // has run; an empty or missing title aborts construction with IllegalArgumentException.
        if (TextUtils.isEmpty(title)) {
            throw new IllegalArgumentException("Empty or missing title");
        }

        newsUri = getIconUri(bundle);
        // A missing domain becomes an empty string, so writeUTF in writeToStream never receives
        // null here.
        newsDomain = bundle.getString("news_domain", "");
    }

    @Override
    public NotificationEvent.ViewMode getEventType() {
        return NotificationEvent.ViewMode.NEWS_BIG_BANNER;
    }

    @Override
    public PushNotificationFactory.NotificationType getType() {
        return PushNotificationFactory.NotificationType.NEWS_BIG_PIC;
    }

    @Override
    public SeverityLevel getSeverityLevel() {
        return SeverityLevel.LEVEL_3;
    }

    @Override
    public boolean updateContent() {
        // With no URI the picture is cleared to null, and the method returns true even when no
        // picture was loaded.
        bigPicture = newsUri == null ? null :
                loadBitmap(newsUri, HEADER_IMAGE_HEIGHT, HEADER_IMAGE_SIZE);
        return true;
    }

    @Override
    public void writeToStream(DataOutputStream dos) throws IOException {
        super.writeToStream(dos);
        // After the superclass data come an int 0, the URI string (empty when there is none), then
        // the domain.
        dos.writeInt(0);
        dos.writeUTF(newsUri == null ? "" : newsUri.toString());
        dos.writeUTF(newsDomain);
    }

    @Override
    public RemoteViews buildRemoteViews() {
        final RemoteViews remoteViews =
                new RemoteViews(context.getPackageName(), R.layout.news_notification_big_pic_collapsed);
        setLargeIcon(remoteViews, bigPicture);
        remoteViews.setImageViewBitmap(R.id.big_pic, bigPicture);
        remoteViews.setTextViewText(R.id.push_title, headerTitle);
        final Bitmap icon = createIconForTheme(false);
        if (icon != null) {
            remoteViews.setImageViewBitmap(R.id.arrow_down, icon);
        }
        remoteViews.setTextViewText(com.opera.mini.pro.R.id.title, title);
        return remoteViews;
    }

    @Override
    public void loadLargeIcon() {
        bigPicture = newsUri == null ? null :
                loadBitmap(newsUri, HEADER_IMAGE_HEIGHT, HEADER_IMAGE_SIZE);
    }

    @Override
    public RemoteViews createRemoteViews() {
        final RemoteViews remoteViews =
                new RemoteViews(context.getPackageName(), R.layout.news_big_pic_notification);
        // The dimmer is shown only over a real picture; without one the layout's own visibility
        // for it stands.
        if (bigPicture != null) {
            remoteViews.setImageViewBitmap(R.id.big_pic, bigPicture);
            remoteViews.setViewVisibility(R.id.dimmer, View.VISIBLE);
        }
        remoteViews.setTextViewText(R.id.push_title, headerTitle);
        remoteViews.setTextViewText(R.id.news_title, title);
        remoteViews.setTextViewText(R.id.domain, newsDomain);
        return remoteViews;
    }
}
