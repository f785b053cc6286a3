/*
 * Drives a popup menu inside a real activity window and records the listener callbacks. With
 * auto-dismiss on, picking an item reports its id, closes the window and reports one dismissal.
 * With auto-dismiss off, a handled pick toggles a checkable item and keeps the menu open. An
 * unhandled pick reverts the check and closes the menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupMenuTest {
    /**
     * Stores the last shown data, the picked id and the dismiss count, and returns handled from
     * each selection.
     */
    static class Recorder implements PopupMenu.DialogListener {
        PopupMenu.DialogData shown;
        /**
         * Minus one means no item has been picked yet.
         */
        int picked = -1;
        int dismissed;
        /**
         * What onItemSelected returns; the second test turns it off to mimic an unhandled pick.
         */
        boolean handled = true;

        public void onShow(PopupMenu.DialogData data) { shown = data; }

        public void onDismiss() { dismissed++; }

        public boolean onItemSelected(int id) { picked = id; return handled; }
    }

    Recorder recorder = new Recorder();
    PopupMenu menu;

    @Before
    public void setUp() {
        // A fully set-up activity provides the window that the popup attaches to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        menu = new PopupMenu(activity, recorder, root, false);
    }

    @Test
    public void pickingAnItemReportsItAndClosesTheMenu() {
        menu.addItem(android.R.string.ok);
        menu.addItem(android.R.string.cancel);
        PopupMenu.DialogData data = menu.show();
        // show returns the same data object it passes to onShow.
        assertSame(data, recorder.shown);
        assertTrue(data.window.isShowing());
        // Item views are looked up by the string id they were added with.
        data.views.get(android.R.string.cancel).performClick();
        assertEquals(android.R.string.cancel, recorder.picked);
        assertFalse(data.window.isShowing());
        // Exactly one dismissal is reported for a pick that closes the menu.
        assertEquals(1, recorder.dismissed);
    }

    @Test
    public void withoutAutoDismissOnlyAnUnhandledPickCloses() {
        menu.options.autoDismiss = false;
        menu.addCheckableItem(android.R.string.ok);
        PopupMenu.DialogData data = menu.show();
        data.views.get(android.R.string.ok).performClick();
        // The handled click checks the item and the menu stays open.
        assertTrue(data.isChecked(android.R.string.ok));
        assertTrue(data.window.isShowing());
        recorder.handled = false;
        data.views.get(android.R.string.ok).performClick();
        // The unhandled click unchecks the item again and then closes the menu.
        assertFalse(data.isChecked(android.R.string.ok));
        assertFalse(data.window.isShowing());
    }
}
