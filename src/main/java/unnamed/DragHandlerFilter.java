/*
 * Wraps a DragHelper.Callback so that each of its six drag events reaches the wrapped handler only
 * when the filter accepts the dragged item. Items it rejects are dropped silently, so the handler
 * never hears of them at all.
 */
package unnamed;

import android.view.View;

/** Passes a drag on to the handler only when the filter accepts the dragged item. */
public class DragHandlerFilter<T extends DragHelper.Callback> implements DragHelper.Callback {
    /**
     * The wrapped callback; it is exposed so callers can still reach its own state.
     */
    public final T handler;
    public final Predicate2<Object> filter;

    public DragHandlerFilter(T handler, Predicate2<Object> filter) {
        this.handler = handler;
        this.filter = filter;
    }

    @Override
    public void onDragStart(DragHelper helper, Object item, View view) {
        // The filter is asked again on every event, so it should answer the same for an item for
        // the whole drag. Otherwise the handler could get a start without its end.
        if (filter.apply(item)) {
            handler.onDragStart(helper, item, view);
        }
    }

    @Override
    public void onDragCancel(DragHelper helper, Object item, View view) {
        if (filter.apply(item)) {
            handler.onDragCancel(helper, item, view);
        }
    }

    @Override
    public void onDragEnter(DragHelper helper, Object item, View view, float absoluteX, float absoluteY) {
        // Coordinates are passed on unchanged, in the drag layer's space.
        if (filter.apply(item)) {
            handler.onDragEnter(helper, item, view, absoluteX, absoluteY);
        }
    }

    @Override
    public void onDragMove(DragHelper helper, Object item, View view, float absoluteX, float absoluteY) {
        if (filter.apply(item)) {
            handler.onDragMove(helper, item, view, absoluteX, absoluteY);
        }
    }

    @Override
    public void onDrop(DragHelper helper, Object item, View view, float absoluteX, float absoluteY) {
        if (filter.apply(item)) {
            handler.onDrop(helper, item, view, absoluteX, absoluteY);
        }
    }

    @Override
    public void onDragEnd(DragHelper helper, Object item, View view) {
        if (filter.apply(item)) {
            handler.onDragEnd(helper, item, view);
        }
    }
}
