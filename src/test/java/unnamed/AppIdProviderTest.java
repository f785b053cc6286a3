/*
 * AppIdProvider takes projectId from the FirebaseApp options: the sender id when one is given, and
 * otherwise a value derived from the app id. The cases show "1:7:android:ab" giving "7",
 * "2:7:android" and "1::android:ab" giving null, and an app id without colons returned whole.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppIdProviderTest {
    /**
     * Builds a FirebaseApp from the given ids on the test application.
     */
    static AppIdProvider provider(String appId, String senderId) {
        Context context = RuntimeEnvironment.getApplication();
        FirebaseApp app = new FirebaseApp(context, new FirebaseApp.Options(appId, senderId), true, true);
        return new AppIdProvider(app);
    }

    @Test
    public void senderIdWinsOverTheAppId() {
        assertEquals("42", provider("1:7:android:ab", "42").projectId);
    }

    @Test
    public void projectNumberIsTakenFromAVersionedAppId() {
        assertEquals("7", provider("1:7:android:ab", null).projectId);
        assertNull(provider("2:7:android", null).projectId);
        assertNull(provider("1::android:ab", null).projectId);
        assertEquals("plain-id", provider("plain-id", null).projectId);
    }

    @Test
    public void noStoredKeyGivesNoId() {
        // No key has been stored for this app, so getId returns null.
        assertNull(provider("1:7:android:ab", null).getId());
    }
}
