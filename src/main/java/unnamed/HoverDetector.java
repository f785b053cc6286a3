package unnamed;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

import com.opera.mini.pro.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Detects stationary cursor movements, and notifies a {@link
 * HoverListener}. The stationary region is one whose bounding box diagonal
 * does not exceed {@link R.dimen#max_hover_area_size}.
 */
public class HoverDetector implements Runnable {

    /** A callback for {@link HoverDetector} events. */
    public interface HoverListener {
        /**
         * Called when hovering over some area on the screen for longer than the
         * hover delay specified while creating this HoverDetector.
         *
         * @param x The horizontal location in pixels of the hover area.
         * @param y The vertical location in pixels of the hover area.
         */
        void onHoverTimeout(int x, int y);
    }

    // Positions and times during the last stationary hover on the view.
    public final List<HoverPoint> points;

    /**
     * Delay before onHoverTimeout fires, measured from the oldest point still tracked, not from
     * the newest.
     */
    public final long timeoutMillis;

    /**
     * The largest hover area in squared pixels, beyond which the stationary
     * hovering is deemed not to have occurred.
     */
    public final int hoverAreaSq;

    public final View view;

    public final HoverListener listener;

    /**
     * Every detector shares this scratch rect, so addPoint calls must not overlap; its contents
     * mean nothing outside one call.
     */
    public static final Rect tempRect = new Rect();

    public static class HoverPoint {
        public final int x, y;
        public final long time;
        /**
         * Coordinates are truncated toward zero, so 10.9 becomes 10 and -0.5 becomes 0.
         */
        public HoverPoint(float x, float y, long t) {
            this.x = (int) x;
            this.y = (int) y;
            this.time = t;
        }
    }

    public static HoverDetector create(HoverListener listener, View view) {
        long timeoutMillis = view.getResources().getInteger(
                R.integer.grid_item_hover_timeout);
        return new HoverDetector(listener, view, timeoutMillis);
    }

    public HoverDetector(HoverListener listener, View view,
            long timeoutMillis) {
        this.listener = listener;
        this.view = view;
        this.timeoutMillis = timeoutMillis;
        this.points = new LinkedList<>();

        int maxHoverAreaPx = view.getResources()
                .getDimensionPixelSize(R.dimen.max_hover_area_size);
        // Kept squared so the diagonal check needs no square root; for example, 20 px gives 400.
        hoverAreaSq = maxHoverAreaPx*maxHoverAreaPx;
    }

    /**
     * Adds a new point to be tracked for stationary hovers.
     * @param x The horizontal location in pixels of the hover position.
     * @param y The vertical location in pixels of the hover position.
     */
    public void addPoint(float x, float y) {
        // A value of -1 means the oldest point is unchanged, so any pending timer keeps its
        // deadline.
        long hoverElapsedMillis = -1;
        HoverPoint point = new HoverPoint(x, y, SystemClock.elapsedRealtime());
        points.add(point);
        if (points.size() == 1) {
            // A single tracked point starts the hover timer.
            HoverPoint start = points.get(0);
            // This is always 0 because the new point is also the start, so the full timeout is
            // scheduled.
            hoverElapsedMillis = point.time - start.time;
        } else {
            int sizeBefore = points.size();
            // Drop the oldest points until the bounding box of the remaining
            // points fits in the hover area.
            while (true) {
                Rect hoverArea = tempRect;
                // Starting from inverted extremes lets the first point set all four bounds. bottom
                // holds the smallest y and top the largest; only squared width and height are
                // used, so the sign of height() does not matter.
                hoverArea.left = Integer.MAX_VALUE;
                hoverArea.bottom = Integer.MAX_VALUE;
                hoverArea.right = Integer.MIN_VALUE;
                hoverArea.top = Integer.MIN_VALUE;
                for (HoverPoint p : points) {
                    hoverArea.left = Math.min(hoverArea.left, p.x);
                    hoverArea.bottom = Math.min(hoverArea.bottom, p.y);
                    hoverArea.right = Math.max(hoverArea.right, p.x);
                    hoverArea.top = Math.max(hoverArea.top, p.y);
                }
                // For example, a 3 by 4 box has a squared diagonal of 25. The loop always ends
                // because a single remaining point has an empty box.
                if ((float) (hoverArea.width() * hoverArea.width()
                        + hoverArea.height() * hoverArea.height()) > hoverAreaSq) {
                    // Hovering beyond margin of error. Remove the starting
                    // point.
                    points.remove(0);
                } else {
                    break;
                }
            }
            // Only dropping a point moves the start, and only then does the timer need a new
            // deadline.
            if (sizeBefore != points.size()) {
                HoverPoint start = points.get(0);
                hoverElapsedMillis = point.time - start.time;
            }
        }

        // The hover timer is restarted when the oldest tracked point changed.
        if (hoverElapsedMillis >= 0) {
            view.removeCallbacks(this);
            // The remaining delay: with a 500 ms timeout and a start 200 ms ago, the timer is
            // posted for 300 ms.
            view.postDelayed(this, timeoutMillis - hoverElapsedMillis);
        }
    }

    public final void reset() {
        points.clear();
        // Cancelling the pending timeout stops run() from later reporting points that were
        // cleared.
        view.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (listener != null && points.size() > 0) {
            // The hover timer only repost on stationary hovering, thus it is
            // enough to take the last point added.
            HoverPoint end = points.get(points.size() - 1);
            listener.onHoverTimeout(end.x, end.y);
        }
        // Each hover fires at most once; the next hover starts again from an empty list.
        reset();
    }
}
