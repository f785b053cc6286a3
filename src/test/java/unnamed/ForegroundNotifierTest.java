package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForegroundNotifierTest {
    public static class TestService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    @Test
    public void putsTheServiceInTheForegroundAndTakesItOut() {
        TestService service = Robolectric.setupService(TestService.class);
        ForegroundNotifier notifier = new ForegroundNotifier("TestService", service);
        Notification notification = new Notification();
        notifier.show(7, notification);
        assertSame(notification, shadowOf(service).getLastForegroundNotification());
        assertFalse(shadowOf(service).isForegroundStopped());
        notifier.release();
        assertTrue(shadowOf(service).isForegroundStopped());
    }
}
