package unnamed;

import android.graphics.Point;

/** What a GridDragLayout draws under the finger while dragging. */
public abstract class DragShadow {
    /** Fills in the shadow's size and the touch point inside it. */
    public abstract void measure(Point size, Point touchPoint);

    public abstract int getShadowWidth();
}
