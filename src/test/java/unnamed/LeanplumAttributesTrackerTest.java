/*
 * Checks that finishing the user attributes task writes the task's app version into the
 * "leanplum_attributes" preferences under "lp.app.version". The preference store receives those
 * preferences through a LazyValue.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LeanplumAttributesTrackerTest {

    @Test
    public void firstRunStoresTheAppVersion() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("leanplum_attributes", Context.MODE_PRIVATE);
        LeanplumAttributesTracker.UserAttributesTask task = new LeanplumAttributesTracker.UserAttributesTask(app,
                new LeanplumAttributesTracker.PreferenceAttributeStore(LazyValue.of(() -> prefs)), null);
        // The field is set directly, so the value that onPostExecute should store is known.
        task.appVersion = 7;
        // This is called on the test thread with an empty attribute map, so only the version write
        // is exercised.
        task.onPostExecute(Collections.emptyMap());
        // -1 is the default read back if the key was never written.
        assertEquals(7, prefs.getInt("lp.app.version", -1));
    }
}
