/*
 * Push feed item built from a bundle that needs a title or a text, and always reports severity
 * LEVEL_0 and the DEFAULT type.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public class TextNotification extends FeedItem {

    public TextNotification(Context context, Bundle pushBundle, PushAction defaultAction) throws IllegalArgumentException {
        super(context, pushBundle, defaultAction);
        // title and text are inherited fields checked after super returns, and only both being
        // empty throws.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException("Both title and text are not allowed to be empty at the same time");
        }
    }

    @Override
    public SeverityLevel getSeverityLevel() {
        return SeverityLevel.LEVEL_0;
    }

    @Override
    public PushNotificationFactory.NotificationType getType() {
        return PushNotificationFactory.NotificationType.DEFAULT;
    }

}
