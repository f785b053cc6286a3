/*
 * Groups three mutable points under fixed names.
 */
package unnamed;

import android.graphics.PointF;

/**
 * Represents three points.
 */
public class TriPoints {

    public final PointF first;
    public final PointF second;
    public final PointF last;

    /**
     * create an empty set of points.
     */
    public TriPoints() {
        // The no-argument form creates three fresh points at (0, 0).
        first = new PointF();
        second = new PointF();
        last = new PointF();
    }

    public TriPoints(final PointF first, final PointF second, final PointF last) {
        // Stores the given references, not copies, so later changes to those points show through
        // here.
        this.first = first;
        this.second = second;
        this.last = last;
    }
}
