/*
 * Checks that NotificationBuilder.build yields a platform Notification with the channel id given
 * to the constructor. The title and text set through the chained setters must appear in its
 * extras.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationBuilderTest {

    @Test
    public void buildsThePlatformNotificationFromTheFields() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationBuilder builder = new NotificationBuilder(context, "downloads")
                .setContentTitle("Title")
                .setContentText("Text");
        // A small icon is set directly on the builder's notification field before building.
        builder.notification.icon = android.R.drawable.stat_sys_download;

        Notification notification = builder.build();

        assertEquals("downloads", notification.getChannelId());
        // Title and text are read back as CharSequence from the extras under the platform's
        // standard keys.
        assertEquals("Title", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Text", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
