package unnamed;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Tracks a touch on one of a text view's compound drawables. A press inside the strip that a
 * drawable takes along its side starts tracking; moving out of that strip or a cancel ends it. A
 * release keeps the drawable as the tracked one, so the view can act on it; the next press looks
 * again.
 */
public class DrawableTouchHelper {

    /** The sides in the order TextView.getCompoundDrawables() returns them. */
    public enum Side {
        LEFT, TOP, RIGHT, BOTTOM
    }

    public final TextView view;
    /** Set by whoever wants the view's drawables to take touches; null leaves touches alone. */
    public DrawableToggleListener listener;
    public Drawable touchedDrawable;
    public Side touchedSide;

    public DrawableTouchHelper(TextView view) {
        this.view = view;
    }

    public boolean isTracking() {
        return touchedDrawable != null;
    }

    /** Returns whether the drawable on that side is (still) the tracked one after the event. */
    public boolean handleTouch(MotionEvent event, Drawable drawable, Side side) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (isInside(event.getX(), event.getY(), drawable, side)) {
                    touchedDrawable = drawable;
                    touchedSide = side;
                    return true;
                }
                stopTracking();
                return false;
            case MotionEvent.ACTION_UP:
                return isTracking();
            default:
                stopTracking();
                return false;
        }
    }

    public final void stopTracking() {
        touchedDrawable = null;
        touchedSide = null;
    }

    /** Whether the point lies in the strip along the side that the drawable (and its padding) takes. */
    public final boolean isInside(float x, float y, Drawable drawable, Side side) {
        int padding = view.getCompoundDrawablePadding();
        switch (side) {
            case LEFT:
                return x < view.getPaddingLeft() + drawable.getBounds().width() + padding;
            case RIGHT:
                return x > view.getWidth() - view.getPaddingRight() - drawable.getBounds().width() - padding;
            case TOP:
                return y < view.getPaddingTop() + drawable.getBounds().height() + padding;
            default:
                return y > view.getHeight() - view.getPaddingBottom() - drawable.getBounds().height() - padding;
        }
    }
}
