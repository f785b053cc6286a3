package unnamed;

import android.app.Notification;
import android.graphics.Bitmap;

/**
 * Big picture style; the large icon and summary text are set only when flagged, leaving platform
 * defaults otherwise.
 */
public class PictureStyleBuilder extends NotificationStyle {
    public Bitmap bigPicture;
    public Bitmap largeIcon;
    public boolean showLargeIcon;

    @Override
    public void apply(BuilderHolder builderHolder) {
        Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle(((PlatformBuilderHolder) builderHolder).builder).setBigContentTitle(this.bigContentTitle).bigPicture(this.bigPicture);
        if (this.showLargeIcon) {
            bigPictureStyle.bigLargeIcon(this.largeIcon);
        }
        if (this.summaryTextSet) {
            bigPictureStyle.setSummaryText(this.summaryText);
        }
    }
}
