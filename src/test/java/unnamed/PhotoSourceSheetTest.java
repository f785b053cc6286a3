/*
 * Shows the photo source dialog with and without the remove option and clicks its rows. The row
 * count and the order of listener calls confirm which action each position reaches.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoSourceSheetTest {
    /**
     * Each listener method appends one word here, so the string keeps the order in which the rows
     * fired.
     */
    private final StringBuilder calls = new StringBuilder();

    private final PhotoSourceSheet.Listener listener = new PhotoSourceSheet.Listener() {
        @Override
        public void onTakeSelfie() {
            calls.append("selfie ");
        }

        @Override
        public void onPickPhoto() {
            calls.append("pick ");
        }

        @Override
        public void onRemovePhoto() {
            calls.append("remove ");
        }
    };

    private ListView show(boolean showRemove) {
        new PhotoSourceSheet(RuntimeEnvironment.getApplication(), showRemove, listener).showDialog();
        // The dialog is shown through the main looper, so pending tasks must run before the latest
        // dialog can be read.
        shadowOf(Looper.getMainLooper()).idle();
        // Each call to show builds a fresh dialog, and this returns the list of the most recent
        // one.
        return ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
    }

    @Test
    public void removeIsOfferedOnlyWhenAPhotoIsSetAndEachRowReachesItsAction() {
        // Without a photo set, only the selfie and pick rows appear.
        assertEquals(2, show(false).getAdapter().getCount());
        ListView list = show(true);
        assertEquals(3, list.getAdapter().getCount());
        // The clicks go out of order (2, 0, 1) so the log proves position 2 is remove, 0 is selfie
        // and 1 is pick.
        list.performItemClick(null, 2, 2);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        assertEquals("remove selfie pick ", calls.toString());
    }
}
