/*
 * Sends each touch event first to a platform GestureDetector, then tracks the pointer itself to
 * turn a drag past the touch slop into transform callbacks. onTouchEvent is the only entry point.
 * DOWN records the start, MOVE begins and continues a transform, and UP or CANCEL ends it. The
 * transforming flag is the shared state, and it also makes an event count as handled.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A gesture detector that also reports drags past the touch slop as transforms: start, each move
 * (pointer position and the distance moved since the last event) and end.
 */
public final class TouchGestureDetector {
    public interface Listener extends GestureDetector.OnGestureListener {
        void onTransformStart(float x, float y);

        void onTransform(float x, float y, float distanceX, float distanceY);

        void onTransformingChanged(boolean active);

        void onTransformEnd(float x, float y);
    }

    public final Listener listener;
    public final GestureDetector detector;
    /**
     * The slop in pixels, already scaled for the screen density.
     */
    public final int touchSlop;
    public boolean transforming;
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;

    public TouchGestureDetector(Context context, Listener listener) {
        this.listener = listener;
        this.detector = new GestureDetector(context, listener);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final boolean isTransforming() {
        return transforming;
    }

    public final boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Resetting lastX here makes the first delta of a drag measured from the touch
                // point.
                downX = lastX = x;
                downY = lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // With a slop of 8, a down at (0,0) and a move to (6,6): the distance is about
                // 8.49, which exceeds 8, so the transform starts. The onTransform below on the
                // same event then carries the whole delta (6,6).
                if (!transforming && Math.hypot(x - downX, y - downY) > touchSlop) {
                    setTransforming(true);
                    // The start is reported at the down point, not where the slop was crossed.
                    listener.onTransformStart(downX, downY);
                }
                if (transforming) {
                    listener.onTransform(x, y, x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (transforming) {
                    setTransforming(false);
                    listener.onTransformEnd(x, y);
                }
                break;
            default:
                break;
        }
        // While transforming, this stays true even when the gesture detector declines the event,
        // so the view keeps receiving the stream.
        return handled || transforming;
    }

    public final void setTransforming(boolean transforming) {
        this.transforming = transforming;
        // Notifies on every call, but onTouchEvent only calls this when the flag actually changes.
        listener.onTransformingChanged(transforming);
    }
}
