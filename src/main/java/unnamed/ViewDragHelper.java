/*
 * Registers its view as a drop target of the shared drag layout on construction and unregisters it
 * on release. startDrag snapshots the source into a bitmap and stores the shadow, data and
 * dragging flag on the layout. It then tells the callback and asks the layout to recompute the
 * target. onDrag routes each event action to the matching callback method.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * A DragHelper over a GridDragLayout: its view is one of the layout's drop targets, and a drag it
 * starts shows a snapshot of the dragged view under the finger.
 */
public class ViewDragHelper extends DragHelper implements DragListener {
    public final View view;
    public final GridDragLayout dragLayout;
    public final GridDragLayout.DragItem dragItem;

    public ViewDragHelper(View view, GridDragLayout dragLayout) {
        this.view = view;
        this.dragLayout = dragLayout;
        this.dragItem = new GridDragLayout.DragItem(this, view);
        dragLayout.items.add(dragItem);
    }

    @Override
    public void startDrag(View source, Object item) {
        // A second drag while one is running is ignored. So is a zero-sized view, for which no
        // bitmap can be made.
        if (dragLayout.dragging || source.getWidth() == 0 || source.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        source.draw(new Canvas(bitmap));
        // The shadow keeps the finger where it touched the view.
        Rect bounds = new Rect();
        source.getDrawingRect(bounds);
        // Moves the view's rect into layout coordinates, the same space as touchX and touchY.
        dragLayout.offsetDescendantRectToMyCoords(source, bounds);
        // For example, a touch at (120, 80) on a view whose top-left is at (100, 50) gives a touch
        // point of (20, 30).
        Point touchPoint = new Point((int) dragLayout.touchX - bounds.left, (int) dragLayout.touchY - bounds.top);
        dragLayout.dragSource = new BitmapDragShadow(bitmap, touchPoint);
        dragLayout.dragData = item;
        // Set before the callback runs, so it already sees a drag in progress.
        dragLayout.dragging = true;
        if (callback != null) {
            callback.onDragStart(this, item, source);
        }
        dragLayout.updateDragTarget();
    }

    @Override
    public void release() {
        // After release the layout no longer lists this target, and onDrag drops events because
        // callback is null.
        dragLayout.items.remove(dragItem);
        callback = null;
    }

    @Override
    public void onDrag(View target, DragEvent event) {
        Callback callback = this.callback;
        if (callback == null) {
            return;
        }
        switch (event.action) {
            case DragEvent.ACTION_DRAG_ENTERED:
                callback.onDragEnter(this, event.dragData, target, event.x, event.y);
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                callback.onDragMove(this, event.dragData, target, event.x, event.y);
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                // Leaving the target is reported as a cancel for this target.
                callback.onDragCancel(this, event.dragData, target);
                break;
            case DragEvent.ACTION_DROP:
                callback.onDrop(this, event.dragData, target, event.x, event.y);
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                callback.onDragEnd(this, event.dragData, target);
                break;
            default:
                break;
        }
    }
}
