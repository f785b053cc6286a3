package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Records a single-pointer touch stroke as a path and a list of points and reports it to a {@link Callback}.
 */
public final class TouchStrokeTracker implements View.OnTouchListener {
    public interface Callback {
        /** Requests a redraw of the given dirty rectangle. */
        void invalidate(int x, int y, int right, int bottom);
        
        void onGestureStarted();
        
        void onGestureFinished(final Path gestureShape, final List<? extends PointF> strokes);
        
        void onReset();
    }

    /** Extra space around the dirty rectangle. */
    static final float STROKE_MARGIN = 0;

    public final Target2 target;
    /** Listener notified of the stroke. */
    public final Callback callback;
    
    public boolean inGesture;
    public final Path path;
    public final List<PointF> points;
    public final PointF lastPoint;
    public final RectF dirtyRect;

    public TouchStrokeTracker(final Target2 target, final Callback callback) {
        this.target = target;
        this.callback = callback;

        path = new Path();
        points = new ArrayList<>();
        lastPoint = new PointF();
        dirtyRect = new RectF();
    }

    @Override public boolean onTouch(final View v, final MotionEvent e) {
        // A second pointer ends or drops the current stroke.
        if (0 < Math.min(1, e.getPointerCount() - 1)) {
            if (this.inGesture) {
                // Strokes with fewer than 10 points are dropped without reporting; longer ones are
                // finished with this event.
                if (points.size() < 10) {
                    reset();
                } else {
                    endGesture(e);
                }
            }
            // Multi-touch events are never consumed, so the view may still handle them.
            return false;
        }

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN while a stroke is active would mean the previous one was never ended or
                // reset.
                Logger2.check(Logger2.INSTANCE, !this.inGesture, null, null, 6);
                
                this.inGesture = true;
                final float x = e.getX();
                final float y = e.getY();
                
                path.moveTo(x, y);
                points.add(new PointF(x, y));

                lastPoint.set(x, y);
                
                callback.onGestureStarted();
                return true;

            case MotionEvent.ACTION_MOVE:
                // Moves after a dropped stroke are ignored until the next DOWN.
                if (!this.inGesture) return false;
                
                addEvents(e);
                return true;

            case MotionEvent.ACTION_CANCEL:
            // A cancel is reported as a finished stroke, like UP, not as a reset.
            case MotionEvent.ACTION_UP:
                if (!this.inGesture) return false;
                endGesture(e);
                return true;

            default:
                return false;
        }
    }

    /**
     * Finishes the current stroke with the given event.
     *
     * @param e last event of the stroke
     */
    public final void endGesture(final MotionEvent e) {
        Logger2.check(Logger2.INSTANCE, inGesture, null, null, 6);
        addEvents(e);
        // The points are handed over as a list before reset clears them; path is the live object
        // and is reset right after the callback.
        callback.onGestureFinished(path, CollectionUtils.toList(points));
        reset();
    }

    /** Clears the stroke state and calls {@link Callback#onReset()} if a stroke was in progress. */
    public final void reset() {
        boolean wasInGesture = inGesture;
        inGesture = false;
        path.reset();
        lastPoint.set(0f, 0f);
        dirtyRect.setEmpty();
        points.clear();
        
        // onReset fires only if a stroke was active, so repeated resets notify once.
        if (!wasInGesture) return;
        
        callback.onReset();
    }

    /**
     * Appends the event's historical and current positions to the stroke and invalidates the covered area.
     *
     * @param e current motion event
     */
    public final void addEvents(final MotionEvent e) {
        Logger2.check(Logger2.INSTANCE, inGesture, null, null, 6);
        final float x = e.getX();
        final float y = e.getY();

        // Start from the segment between the previous and the current position, then widen by each
        // historical sample.
        dirtyRect.left = Math.min(lastPoint.x, x);
        dirtyRect.right = Math.max(lastPoint.x, x);
        dirtyRect.top = Math.min(lastPoint.y, y);
        dirtyRect.bottom = Math.max(lastPoint.y, y);

        for (int i = 0, len = e.getHistorySize(); i < len; ++i) {
            final float hx = e.getHistoricalX(i);
            final float hy = e.getHistoricalY(i);

            // The else-if is sound because left <= right holds, so a sample cannot exceed both
            // bounds.
            if (hx < dirtyRect.left) {
                dirtyRect.left = hx;
            } else if (hx > dirtyRect.right) {
                dirtyRect.right = hx;
            }

            if (hy < dirtyRect.top) {
                dirtyRect.top = hy;
            } else if (hy > dirtyRect.bottom) {
                dirtyRect.bottom = hy;
            }

            path.lineTo(hx, hy);
            points.add(new PointF(hx, hy));
        }

        path.lineTo(x, y);
        points.add(new PointF(x, y));

        // With STROKE_MARGIN 0 the rectangle is the bare bounds; the int casts truncate toward
        // zero.
        callback.invalidate(
            (int) (dirtyRect.left - STROKE_MARGIN / 2),
            (int) (dirtyRect.top - STROKE_MARGIN / 2),
            (int) (dirtyRect.right + STROKE_MARGIN / 2),
            (int) (dirtyRect.bottom + STROKE_MARGIN / 2)
        );

        lastPoint.set(x, y);
    }
    
    public interface Target2 {
    }
}
