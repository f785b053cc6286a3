/*
 * Handles the buttons of a pushed-notification dialog. It dismisses the dialog, acts on the
 * notification for the positive or negative button, and posts a click event carrying the button
 * and a prompt value.
 */
package unnamed;

import android.content.DialogInterface;

import com.opera.android.PushedNotifications;
import com.opera.android.browser.ProtocolsHandler;

public class PushNotificationClickListener implements DialogInterface.OnClickListener {
	
	public final PushedNotifications.NotificationBatch handler;
	public final PushedNotifications.NotificationItem notification;
	public final Tab browsingContext;
	
	public PushNotificationClickListener(PushedNotifications.NotificationBatch handler, PushedNotifications.NotificationItem notification, Tab browsingContext) {
		this.handler = handler;
		this.notification = notification;
		this.browsingContext = browsingContext;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
        final PushedNotifications.NotificationClickEvent event;
        PushedNotifications.ClickType clickType;
        // A timestamp of -1 gives prompt value 1; any other timestamp gives 2.
        final byte promptVal = (byte) (notification.timestamp == -1 ? 1 : 2);
        // Other button codes only dismiss the dialog and post no event.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                clickType = PushedNotifications.ClickType.CLICK_POSITIVE;
                // The positive button opens the notification payload as a URL in the given tab.
                ProtocolsHandler.dispatchUrl(notification.payload, null, true, browsingContext, null);

                PushedNotifications.NotificationBatch.addNotification(handler, notification);

                event = new PushedNotifications.NotificationClickEvent(clickType, promptVal);
                EventBus.dispatchEvent(event);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                clickType = PushedNotifications.ClickType.CLICK_NEGATIVE;

                // On a second prompt the notification is handed to the batch. On a first prompt it
                // is pushed retentionMs into the future instead, so its timestamp is no longer -1
                // and the next prompt value will be 2.
                if (promptVal == 2) {
                    PushedNotifications.NotificationBatch.addNotification(handler, notification);
                } else {
                    notification.timestamp = System.currentTimeMillis() + PushedNotifications.retentionMs;
                }

                event = new PushedNotifications.NotificationClickEvent(clickType, promptVal);
                EventBus.dispatchEvent(event);
                break;
        }
	}

}
