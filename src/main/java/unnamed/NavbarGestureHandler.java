package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reads the touch events of the bottom navigation bar through a gesture detector; the bar sets
 * the listener that hears of its gestures.
 */
public class NavbarGestureHandler {
    public interface Listener {
    }

    public final GestureDetector detector;
    public Listener listener;

    public NavbarGestureHandler(Context context) {
        this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
    }

    /** Whether the detector consumed the event. */
    public boolean handleTouchEvent(MotionEvent e) {
        return detector.onTouchEvent(e);
    }
}
