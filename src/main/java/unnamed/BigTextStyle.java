package unnamed;

import android.app.Notification;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;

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
    public void apply(NotificationBuilderWithBuilderAccessor builderHolder) {
        new Notification.BigTextStyle(builderHolder.getBuilder()).bigText(this.bigText);
    }
}
