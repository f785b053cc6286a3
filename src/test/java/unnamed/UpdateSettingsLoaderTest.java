/*
 * Checks that UpdateSettingsLoader.load copies stored self-update info into a SelfUpdateSettings.
 * The test saves an AppUpdateInfo2 through UpdatePreferences into the preferences named by
 * DiscoverSettingsKey.UPDATE_INFO. It confirms that fresh settings start with a zero check
 * interval. After loading, it expects the stored version code, a downloadable APK, the stored
 * 86400 as the check interval, and a prompt message with content.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateSettingsLoaderTest {

    @Test
    public void loadsTheStoredUpdateInfoAndChecksAtItsFrequency() {
        Context context = RuntimeEnvironment.getApplication();
        // Mode 0 is Context.MODE_PRIVATE, and the file name comes from the same key the loader
        // reads, which ties the writer to the reader.
        new UpdatePreferences(context.getSharedPreferences(DiscoverSettingsKey.UPDATE_INFO.prefName, 0))
                .save(new AppUpdateInfo2(86400L, true, false, 42L, "https://example.com/a.apk", 10L, 3, "abc", true, 1));
        SelfUpdateSettings settings = new SelfUpdateSettings();
        // Asserting the zero default first shows that the later 86400 comes from load, not from
        // construction.
        assertEquals(0L, settings.getPromptConfig().checkInterval);

        UpdateSettingsLoader.load(context, settings);

        assertEquals(42L, settings.getUpdateInfo().versionCode);
        assertTrue(settings.getUpdateInfo().hasDownloadableApk());
        assertEquals(86400L, settings.getPromptConfig().checkInterval);
        assertTrue(settings.getPromptConfig().message.hasContent());
    }
}
