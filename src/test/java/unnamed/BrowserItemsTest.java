/*
 * Checks that a bookmark folder browser is in the activity's StateCheckRegistry while its view is
 * shown and leaves it once it is popped from the back stack. The running main activity comes from
 * the MainActivityJobTest base class.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.opera.android.MainActivityJobTest;
import com.opera.android.OperaMainActivity;
import com.opera.mini.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BrowserItemsTest extends MainActivityJobTest {

    // A folder browser answers the activity's state checks while its view is shown, and no longer
    // once it is closed.
    @Test
    public void stateCheckFollowsTheView() {
        OperaMainActivity activity = startMainActivity();
        BookmarkFolderFragment browser = BookmarkFolderFragment.createFolderBrowser(
                AppContext.getBookmarkSyncManager().getRootFolder(), R.string.folder_chooser_select_folder_button, 2);
        // Idling the main looper runs the pending fragment transaction, so the browser's view
        // exists before the registry is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(StateCheckRegistry.from(activity).checks.entries.contains(browser));

        activity.getSupportFragmentManager().popBackStack();
        // The pop also completes only once the looper is idled, and only then is the browser's
        // removal visible.
        ShadowLooper.idleMainLooper();
        assertFalse(StateCheckRegistry.from(activity).checks.entries.contains(browser));
    }
}
