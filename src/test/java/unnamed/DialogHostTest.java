/*
 * Checks that the dialog host keeps at most one view attached to the decor layout and tells its
 * listeners how each dialog ended. Showing a second view ends the first one, and dismiss removes
 * the view, clears current and reports the flag it was given. With nothing shown, dismiss reports
 * nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialogHostTest {
    @Test
    public void showsOneDialogAtATimeAndReportsHowItEnded() {
        FrameLayout decor = new FrameLayout(RuntimeEnvironment.getApplication());
        DialogHost host = new DialogHost(decor);
        List<Boolean> endings = new ArrayList<>();
        // The listener appends each reported flag to the list, so the order of endings can be
        // checked at the end.
        host.listeners.addListener(endings::add);

        View first = new View(decor.getContext());
        View second = new View(decor.getContext());
        host.show(first);
        // A second dialog replaces the first, which counts as cancelled.
        host.show(second);
        assertEquals(1, decor.getChildCount());
        assertSame(second, decor.getChildAt(0));

        host.dismiss(false);
        assertNull(host.current);
        assertEquals(0, decor.getChildCount());
        // Nothing shown: dismissing again tells nobody.
        host.dismiss(true);
        // The replaced first dialog reports true and the explicit dismiss(false) reports false.
        // The final dismiss adds no entry, so the list holds just two values.
        assertEquals(List.of(true, false), endings);
    }
}
