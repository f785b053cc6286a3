package unnamed;

import android.view.View;

/**
 * Drags items out of a view: startDrag begins the drag of an item from the view showing it, and
 * the callback hears the drag start, enter, move, leave (cancel), drop and end over the helper's
 * own view, in the drag layer's coordinates.
 */
public abstract class DragHelper {

    public interface Callback {
        void onDragStart(DragHelper helper, Object item, View view);

        void onDragCancel(DragHelper helper, Object item, View view);

        void onDragEnter(DragHelper helper, Object item, View view, float absoluteX, float absoluteY);

        void onDragMove(DragHelper helper, Object item, View view, float absoluteX, float absoluteY);

        void onDrop(DragHelper helper, Object item, View view, float absoluteX, float absoluteY);

        void onDragEnd(DragHelper helper, Object item, View view);
    }

    public Callback callback;

    public abstract void startDrag(View view, Object item);

    /** Stops taking drag events; the helper is not used again. */
    public abstract void release();
}
