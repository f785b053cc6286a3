package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentTransactionImplTest {

    @Test
    public void operationsReachTheManagerOnCommit() {
        FragmentManager manager = Robolectric.buildActivity(FragmentActivity.class).setup().get()
                .getSupportFragmentManager();
        Fragment first = new Fragment();
        new FragmentTransactionImpl(manager).add(first, "first").commitNow();
        assertSame(first, manager.findFragmentByTag("first"));

        FragmentTransactionImpl hide = new FragmentTransactionImpl(manager);
        assertTrue(hide.isEmpty());
        hide.hide(first).commitNow();
        assertTrue(first.isHidden());

        new FragmentTransactionImpl(manager).remove(first).commitNow();
        assertFalse(first.isAdded());
    }
}
