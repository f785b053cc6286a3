/*
 * Takes NewsOptionsFragment through a full add and remove inside a set-up activity rendered with
 * native graphics. The main looper is drained before the listener hub is inspected.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class NewsOptionsFragmentTest {

    // Opened and closed again, the news options leave no region listener on the news facade.
    @Test
    public void closedOptionsLeaveNoRegionListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsOptionsFragment options = new NewsOptionsFragment();
        // commitNow runs each transaction at once, so the fragment is created and torn down before
        // the check.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, options).commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(options).commitNow();
        // Runs tasks posted to the main looper during teardown, so listener removals made there
        // are counted.
        ShadowLooper.idleMainLooper();

        // Listeners are matched by their requester, and the cast to Object makes this a plain
        // reference comparison whatever the declared types are.
        assertFalse(AppContext.getNewsFacade().getListenerHub().listeners.stream().anyMatch(listener -> (Object) listener.requester == options.regionStore));
    }
}
