package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

/**
 * Scrolls a view while a drag rests near its top or bottom edge (a band one tenth of the area's
 * height, at least 32dp); the edge scroller steps the view until the drag leaves the band.
 */
public class DragScrollHelper<V extends View & ScrollableView> {
    public final V view;
    public final View area;
    public final AutoScrollController edgeScroller;
    public final int edgeSize;
    public final Rect rect = new Rect();
    public boolean scrollEnabled;

    /** area: the view whose bounds hold the edge bands (in its parent's coordinates); null = the view. */
    public DragScrollHelper(Context context, Resources res, V view, View area, AutoScrollController edgeScroller) {
        this.view = view;
        this.area = area != null ? area : view;
        this.edgeScroller = edgeScroller;
        this.edgeSize = (int) (32 * res.getDisplayMetrics().density);
    }

    /** Starts or keeps scrolling when (x, y) lies in an edge band the view can scroll towards. */
    public boolean scrollAtEdge(float x, float y) {
        if (scrollEnabled) {
            area.getHitRect(rect);
            int band = Math.max(edgeSize, rect.height() / 10);
            if (rect.contains((int) x, (int) y)) {
                if (y < rect.top + band && view.canScrollUp()) {
                    edgeScroller.start(true);
                    return true;
                }
                if (y > rect.bottom - band && view.canScrollDown()) {
                    edgeScroller.start(false);
                    return true;
                }
            }
        }
        edgeScroller.stop();
        return false;
    }

    public void reset() {
        edgeScroller.stop();
    }
}
