/*
 * Applies a big-picture notification style to the platform builder, using this style's title as
 * the expanded content title and the stored bitmap as the picture.
 */
package unnamed;

import android.app.Notification;
import android.graphics.Bitmap;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;

public class PictureStyleBuilder extends NotificationStyle {
    public Bitmap bigPicture;
    public Bitmap largeIcon;
    public boolean showLargeIcon;

    @Override
    public void apply(NotificationBuilderWithBuilderAccessor builderHolder) {
        Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle(builderHolder.getBuilder()).setBigContentTitle(this.title).bigPicture(this.bigPicture);
        // The large icon is set on the style only when showLargeIcon is true.
        if (this.showLargeIcon) {
            bigPictureStyle.bigLargeIcon(this.largeIcon);
        }
        // The summary text comes from subtitle only when checked is true.
        if (this.checked) {
            bigPictureStyle.setSummaryText(this.subtitle);
        }
    }
}
