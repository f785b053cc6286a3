/*
 * Checks that when NormalVideoControl enters the COMPLETE state, the completion callback given to
 * inflateCompleteLayout is called exactly once. It receives the control itself as the view.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NormalVideoControlTest {

    @Test
    public void completionNotifiesTheViewCallbackGivenWithTheCompleteLayout() {
        NormalVideoControl controls = new NormalVideoControl(RuntimeEnvironment.getApplication(), null);
        List<View> completed = new ArrayList<>();
        // The second argument receives the inflated root and does nothing here; the third records
        // every view it is handed.
        controls.inflateCompleteLayout(R.layout.layout_video_lite_complete, root -> { }, completed::add);

        controls.setState(PlayerControls.PlayState.COMPLETE);

        // There is exactly one call, and its argument is the control.
        assertEquals(Collections.singletonList(controls), completed);
    }
}
