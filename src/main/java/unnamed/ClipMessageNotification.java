/*
 * A push notification for clip messages. The message text and image URL are taken from a
 * ClipMessageOperation action, both for a fresh push bundle and when restoring from a stream.
 * Saving writes the base notification, an int version of 0 and then the operation. readBundle
 * reads them back in the same order. prepare loads the image only when a URL exists. Two
 * RemoteViews layouts are built: a collapsed one with a tinted arrow icon and a big one without
 * it.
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

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ClipMessageNotification extends NewsDigestNotification {
    public Bitmap image;
    public Bundle extras;
    public String imageUrl;
    public String text;

    public ClipMessageNotification(Context context, Bundle bundle, PushAction pushAction, NotificationSettings notificationSettings) throws IllegalArgumentException {
        super(context, bundle, pushAction, notificationSettings);
        // Only this constructor keeps the bundle in extras; the stream constructor leaves it null.
        this.extras = bundle;
        if (pushAction != null) {
            // A non-null action must be a ClipMessageOperation, or the cast throws
            // ClassCastException.
            this.imageUrl = ((ClipMessageOperation) pushAction).avatar;
            this.text = ((ClipMessageOperation) pushAction).text;
        }
    }

    /**
     * Rebuilds from a stream. The image URL and text come from the action, as above.
     */
    public ClipMessageNotification(Context context, DataInputStream dataInputStream, PushAction pushAction, NotificationSettings notificationSettings) throws IOException, IllegalArgumentException {
        super(context, readBundle(dataInputStream, pushAction), pushAction, notificationSettings);
        if (pushAction != null) {
            this.imageUrl = ((ClipMessageOperation) pushAction).avatar;
            this.text = ((ClipMessageOperation) pushAction).text;
        }
    }

    // Reads the stored bundle, checks the format version written after it, and then reads the
    // clip message operation that writeToStream writes after the version.
    private static Bundle readBundle(DataInputStream dataInputStream, PushAction pushAction) throws IOException {
        Bundle readFrom = NewsDigestNotification.readFromStream(dataInputStream);
        // Any version other than 0 is refused with an IOException, so the fields after it are
        // never read.
        if (dataInputStream.readInt() != 0) {
            throw new IOException("Bad news push notification version");
        }
        if (pushAction instanceof ClipMessageOperation) {
            // The returned operation is not kept. The read only advances past the bytes
            // writeToStream wrote, and the fields come from the passed action.
            ClipMessageOperation.readFrom(dataInputStream);
        }
        return readFrom;
    }

    @Override
    public boolean prepare() {
        // Without a URL, false is returned and no image is loaded.
        if (this.imageUrl == null) {
            return false;
        }
        loadLargeIcon();
        return true;
    }

    @Override
    public SeverityLevel getSeverityLevel() {
        return SeverityLevel.LEVEL_6;
    }

    @Override
    public NotificationEvent.ViewMode getEventType() {
        return NotificationEvent.ViewMode.CLIP_MESSAGE;
    }

    @Override
    public PushNotificationFactory.NotificationType getType() {
        return PushNotificationFactory.NotificationType.CLIP_MESSAGE;
    }

    @Override
    public void writeToStream(DataOutputStream dataOutputStream) throws IOException {
        super.writeToStream(dataOutputStream);
        dataOutputStream.writeInt(0);
        PushAction pushAction = this.action;
        // The operation is written only for clip actions. The reader decides from the action
        // passed in at restore time, so both sides must see the same action type to stay aligned.
        if (pushAction != null && (pushAction instanceof ClipMessageOperation)) {
            ((ClipMessageOperation) pushAction).writeTo(dataOutputStream);
        }
    }

    @Override
    public RemoteViews buildRemoteViews() {
        RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.news_notification_clip_message);
        remoteViews.setTextViewText(R.id.push_title, this.title);
        Bitmap bitmap = this.image;
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.icon, bitmap);
        }
        // Empty or null text hides the text view rather than showing a blank line.
        if (TextUtils.isEmpty(this.text)) {
            remoteViews.setViewVisibility(R.id.text, View.GONE);
        } else {
            remoteViews.setTextViewText(R.id.text, this.text);
        }
        // Only the collapsed layout gets this icon, tinted with the social text color.
        Bitmap createIcon = createIcon(R.color.social_text_default);
        if (createIcon != null) {
            remoteViews.setImageViewBitmap(R.id.arrow_down, createIcon);
        }
        return remoteViews;
    }

    @Override
    public void loadLargeIcon() {
        String url = this.imageUrl;
        if (url != null) {
            // The image is decoded to the header image height and size constants; it stays null
            // when there is no URL.
            this.image = loadBitmap(Uri.parse(url), NewsDigestNotification.HEADER_IMAGE_HEIGHT, NewsDigestNotification.HEADER_IMAGE_SIZE);
        }
    }

    @Override
    public RemoteViews createRemoteViews() {
        // Big layout: same title, icon and text rules as buildRemoteViews but without the arrow
        // icon.
        RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.news_notification_clip_message_big);
        remoteViews.setTextViewText(R.id.push_title, this.title);
        Bitmap bitmap = this.image;
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.icon, bitmap);
        }
        if (TextUtils.isEmpty(this.text)) {
            remoteViews.setViewVisibility(R.id.text, View.GONE);
        } else {
            remoteViews.setTextViewText(R.id.text, this.text);
        }
        return remoteViews;
    }
}
