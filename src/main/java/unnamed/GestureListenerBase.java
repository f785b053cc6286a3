package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A gesture listener that ignores every gesture: subclasses override the ones they handle. A down
 * goes to {@link #handleDown} and a scroll to {@link #handleScroll}, whose default passes it on to
 * {@link #onScrollEvent}.
 */
public class GestureListenerBase implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener {

    public boolean handleDown(MotionEvent e) {
        return false;
    }

    public boolean handleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return onScrollEvent(e1, e2, distanceX, distanceY);
    }

    public boolean onScrollEvent(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return handleDown(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return handleScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
