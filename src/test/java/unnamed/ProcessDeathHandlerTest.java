/*
 * Leaves a value in the process-death preferences file, then checks that initialize empties that
 * file.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProcessDeathHandlerTest {
    @Test
    public void initializeClearsWhatTheLastProcessKept() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences(
                "com.google.firebase.auth.internal.ProcessDeathHelper", 0);
        // commit writes at once, so the value is stored before initialize runs.
        prefs.edit().putString("pending", "sign-in").commit();
        ProcessDeathHandler.instance.initialize(context);
        // Every key is removed, not only the one written here.
        assertTrue(prefs.getAll().isEmpty());
    }
}
