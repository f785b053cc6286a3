/*
 * Checks that ViewHelper keeps the first alpha saved for a view. A second saveAlpha does not
 * overwrite it, and getTransitionAlpha returns that first value. clearSavedAlpha forgets it only
 * while the view is visible; after that the view's current alpha is reported.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewHelperTest {
    @Test
    public void transitionAlphaIsRelativeToTheFirstSavedAlpha() {
        View view = new View(RuntimeEnvironment.getApplication());
        ViewHelper helper = new ViewHelper();
        view.setAlpha(0.5f);
        helper.saveAlpha(view);
        view.setAlpha(0.25f);
        helper.saveAlpha(view);
        // The second save at 0.25 was ignored, so the first saved 0.5 is still returned.
        assertEquals(0.5f, helper.getTransitionAlpha(view), 1e-6);
        // Only a visible view drops its saved alpha.
        view.setVisibility(View.INVISIBLE);
        helper.clearSavedAlpha(view);
        assertEquals(0.5f, helper.getTransitionAlpha(view), 1e-6);
        view.setVisibility(View.VISIBLE);
        helper.clearSavedAlpha(view);
        // With the saved value cleared, the view's own current alpha of 0.25 is reported.
        assertEquals(0.25f, helper.getTransitionAlpha(view), 1e-6);
    }
}
