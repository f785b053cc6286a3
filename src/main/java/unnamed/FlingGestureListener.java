/*
 * Gesture callbacks for BrowserScrollView that mark its toolbar as shown on any scroll or fling.
 * The vertical velocity of mostly vertical flings goes to the scrollbar drawer and to
 * VerticalFlingEvent.postFling.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.opera.android.browser.VerticalFlingEvent;

public class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final BrowserScrollView host;

    public FlingGestureListener(BrowserScrollView host) {
        this.host = host;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        this.host.toolbarShown = true;
        // Only mostly vertical flings are forwarded.
        if (Math.abs(velocityY) > Math.abs(velocityX)) {
            this.host.scrollbarDrawer.fling(velocityY);
            VerticalFlingEvent.postFling(velocityY);
        }
        // Returning false reports the fling as not consumed.
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        this.host.toolbarShown = true;
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}
