package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.media.session.MediaSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionTokenTest {

    /** A caller known by the platform equals the same caller named by package, pid and uid. */
    @Test
    public void platformCallerEqualsSameCaller() {
        SessionToken fromPlatform =
                new SessionToken(new MediaSessionManager.RemoteUserInfo("com.example", 12, 1000));
        SessionToken named = new SessionToken("com.example", 12, 1000);
        assertEquals(named, fromPlatform);
        assertEquals(named.hashCode(), fromPlatform.hashCode());
        assertNotEquals(named, new SessionToken("com.example", 13, 1000));
        assertNotEquals(named, new SessionToken("com.example", 12, 1001));
    }

    /** An unknown process id (negative) matches any process of the same package and user. */
    @Test
    public void unknownPidMatchesOnPackageAndUser() {
        SessionTokenImpl unknown = new SessionTokenImpl("com.example", -1, 1000);
        assertEquals(unknown, new SessionTokenImpl("com.example", 12, 1000));
        assertNotEquals(unknown, new SessionTokenImpl("com.other", 12, 1000));
    }
}
