package unnamed;

import android.app.Notification;

/**
 * Big text style: the expanded notification shows the whole text instead of one line.
 */
public class BigTextStyle extends NotificationStyle {
    public CharSequence bigText;

    public BigTextStyle bigText(CharSequence text) {
        this.bigText = text;
        return this;
    }

    @Override
    public void apply(BuilderHolder builderHolder) {
        new Notification.BigTextStyle(((PlatformBuilderHolder) builderHolder).builder).bigText(this.bigText);
    }
}
