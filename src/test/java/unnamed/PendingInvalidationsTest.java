/*
 * Checks how pending invalidations build up in one private preferences file. Named tags collect in
 * a string set while the all flag stays false. A null tag sets the all flag and deletes the set,
 * and later tags are not stored while that flag is set. The test reads the preferences directly
 * through the class's public key constants.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import org.robolectric.RuntimeEnvironment;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PendingInvalidationsTest {
    /**
     * Robolectric's application context gives each test its own preferences storage.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PendingInvalidations.PREFS, Context.MODE_PRIVATE);
    }

    @Test
    public void tagsAddUpUntilAnInvalidationOfEverythingReplacesThem() {
        PendingInvalidations.store(context, "bookmarks");
        PendingInvalidations.store(context, "tabs");
        assertFalse(prefs().getBoolean(PendingInvalidations.KEY_ALL, false));
        // Both stores merge into one set instead of the second call replacing the first.
        assertEquals(new HashSet<>(Arrays.asList("bookmarks", "tabs")),
                prefs().getStringSet(PendingInvalidations.KEY_TAGS, null));

        // Null stands for invalidating everything, which replaces the stored tag set with the
        // flag.
        PendingInvalidations.store(context, null);
        PendingInvalidations.store(context, "history");
        assertTrue(prefs().getBoolean(PendingInvalidations.KEY_ALL, false));
        assertFalse(prefs().contains(PendingInvalidations.KEY_TAGS));
    }
}
