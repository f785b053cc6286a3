package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GestureListenerBaseTest {

    @Test
    public void downAndScrollReachTheHooks() {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        MotionEvent move = MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 1, 9, 0);
        float[] scrolled = new float[1];
        GestureListenerBase listener = new GestureListenerBase() {
            @Override
            public boolean handleDown(MotionEvent e) {
                return e == down;
            }

            @Override
            public boolean onScrollEvent(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                scrolled[0] = dy;
                return true;
            }
        };
        assertTrue(listener.onDown(down));
        assertTrue(listener.onScroll(down, move, 0, -8));
        assertEquals(-8f, scrolled[0], 0f);
        assertFalse(new GestureListenerBase().onScroll(down, move, 0, -8));
    }
}
