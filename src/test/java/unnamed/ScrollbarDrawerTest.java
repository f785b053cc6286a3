package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScrollbarDrawerTest {
    int scrolledTo = -1;
    boolean flungToTop;

    private final ScrollbarDrawer.ScrollbarHost host = new ScrollbarDrawer.ScrollbarHost() {
        @Override public void invalidateView() {}
        @Override public void onScrollStarted() {}
        @Override public int getScrollRange() { return 1000; }
        @Override public void flingToTop() { flungToTop = true; }
        @Override public void scrollToY(int y) { scrolledTo = y; }
        @Override public void hideToolbar() {}
    };

    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void draggingTheThumbScrollsTheView() {
        ScrollbarDrawer drawer = new ScrollbarDrawer(RuntimeEnvironment.getApplication(), host);
        drawer.trackBounds.set(0, 0, 100, 100 + drawer.thumbHeight);
        assertFalse(drawer.checkTouch(touch(MotionEvent.ACTION_DOWN, 99, 1)));
        drawer.show(0);
        Rect thumb = new Rect();
        drawer.computeThumbBounds(thumb);
        assertTrue(drawer.checkTouch(touch(MotionEvent.ACTION_DOWN, thumb.centerX(), thumb.top)));
        assertEquals(255, drawer.getAlpha());
        drawer.checkTouch(touch(MotionEvent.ACTION_MOVE, thumb.centerX(), thumb.top + 50));
        assertEquals(500, scrolledTo);
        drawer.checkTouch(touch(MotionEvent.ACTION_MOVE, thumb.centerX(), thumb.top + 500));
        assertEquals(1000, scrolledTo);
        drawer.checkTouch(touch(MotionEvent.ACTION_UP, thumb.centerX(), thumb.top + 500));
        assertFalse(flungToTop);
    }

    @Test
    public void aThumbDroppedAtTheTopFlingsToTheTopAndNoHostMeansNoThumb() {
        ScrollbarDrawer drawer = new ScrollbarDrawer(RuntimeEnvironment.getApplication(), host);
        drawer.trackBounds.set(0, 0, 100, 400);
        drawer.show(300);
        Rect thumb = new Rect();
        drawer.computeThumbBounds(thumb);
        drawer.checkTouch(touch(MotionEvent.ACTION_DOWN, thumb.centerX(), thumb.centerY()));
        drawer.checkTouch(touch(MotionEvent.ACTION_MOVE, thumb.centerX(), -200));
        drawer.checkTouch(touch(MotionEvent.ACTION_UP, thumb.centerX(), -200));
        assertTrue(flungToTop);

        ScrollbarDrawer inert = new ScrollbarDrawer(RuntimeEnvironment.getApplication(), null);
        inert.show(10);
        assertEquals(0, inert.getAlpha());
        assertFalse(inert.checkTouch(touch(MotionEvent.ACTION_DOWN, 0, 0)));
    }
}
