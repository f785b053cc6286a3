package unnamed;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContextualActionBarTest {

    // Back goes through dismissMode first; with no menu open there is nothing to dismiss, so it
    // must not swallow the press.
    @Test
    public void dismissModeWithNoMenuOpenDismissesNothing() {
        ContextualActionBar bar = new ContextualActionBar(0, null, false, 0);
        bar.createMenu(RuntimeEnvironment.getApplication(), null, false);

        assertFalse(bar.dismissMode());
    }
}
