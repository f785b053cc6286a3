/*
 * Starts the main activity and shows the offline news confirm dialog with a decline action and an
 * accept action. The test then taps the positive button of the most recently shown dialog.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.opera.android.MainActivityJobTest;
import com.opera.android.MiniActivity;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OfflineNewsControllerTest extends MainActivityJobTest {
    // The confirm dialog's accept button runs the accept action alone.
    @Test
    public void acceptedConfirmDialogRunsOnlyTheAcceptAction() {
        MiniActivity activity = startMainActivity();
        List<String> ran = new ArrayList<>();
        // The controller reads a preferences file named for this test.
        new OfflineNewsController(activity.getSharedPreferences("offline_news_test", Context.MODE_PRIVATE))
                .showConfirmDialog(activity, () -> ran.add("decline"), () -> ran.add("accept"),
                        R.string.offline_news_auto_download_title, R.string.offline_news_label, R.string.ok_button);

        // The latest dialog is cast to AlertDialogBuilder, and its positive slot's button is
        // touched.
        touch(((AlertDialogBuilder) ShadowDialog.getLatestDialog()).positiveSlot.button);

        // Exactly one entry: accept ran once and decline did not run.
        assertEquals(List.of("accept"), ran);
    }
}
