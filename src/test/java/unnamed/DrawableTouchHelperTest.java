package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawableTouchHelperTest {

    static MotionEvent event(int action, float x) {
        return MotionEvent.obtain(0, 0, action, x, 10, 0);
    }

    @Test
    public void tracksAPressOnTheSideDrawableUntilItLeaves() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        Drawable icon = new ColorDrawable();
        icon.setBounds(0, 0, 20, 20);
        view.layout(0, 0, 200, 40);
        DrawableTouchHelper helper = new DrawableTouchHelper(view);

        assertTrue(helper.handleTouch(event(MotionEvent.ACTION_DOWN, 10), icon, DrawableTouchHelper.Side.LEFT));
        assertEquals(DrawableTouchHelper.Side.LEFT, helper.touchedSide);
        // a release keeps it, so the view can act on it
        assertTrue(helper.handleTouch(event(MotionEvent.ACTION_UP, 10), icon, DrawableTouchHelper.Side.LEFT));
        assertTrue(helper.isTracking());
        // a press in the middle of the text misses the drawable
        assertFalse(helper.handleTouch(event(MotionEvent.ACTION_DOWN, 100), icon, DrawableTouchHelper.Side.LEFT));
        assertFalse(helper.isTracking());
        // the right drawable takes presses at the far end
        assertTrue(helper.handleTouch(event(MotionEvent.ACTION_DOWN, 195), icon, DrawableTouchHelper.Side.RIGHT));
    }
}
