/*
 * Adds a cookie with a max age through one CookieStorage and reads it back through a second
 * storage made with the same name and context. This shows the cookie is persisted rather than held
 * only in memory.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CookieStorageTest {

    @Test
    public void persistentCookieOutlivesTheStorage() {
        Context context = RuntimeEnvironment.getApplication();
        CookieStorage storage = new CookieStorage("cookies", context, 0);
        HttpCookie kept = new HttpCookie("id", "1");
        kept.setMaxAge(3600);
        kept.setDomain("example.com");
        storage.add(URI.create("http://example.com/a"), kept);

        // A new instance reads the cookie for the host's root URI, even though it was added for
        // the path /a.
        List<HttpCookie> loaded = new CookieStorage("cookies", context, 0).get(URI.create("http://example.com/"));
        assertEquals(1, loaded.size());
        assertEquals("1", loaded.get(0).getValue());
        // The check lets the loaded max age be up to 100 seconds below the 3600 that was set.
        assertTrue(loaded.get(0).getMaxAge() > 3500);
    }
}
