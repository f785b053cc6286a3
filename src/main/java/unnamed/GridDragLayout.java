/*
 * A FrameLayout that runs its own drag and drop over registered child items. Intercepted touches
 * track the finger. While dragging, each move calls updateDragTarget, which finds the first
 * registered item under the drag point and sends it enter, location and exit events through its
 * DragListener. A lift sends a drop to the item under the point and then a drag-ended event to all
 * items. dispatchDraw paints the shadow bitmap under the finger while dragging, or moves it along
 * activeTween after startReturnAnimation until the tween ends.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.opera.mini.pro.R;

import java.util.LinkedList;
import java.util.List;

public class GridDragLayout extends FrameLayout {
    /**
     * These scratch objects are shared by every instance and overwritten on each use: getDragPoint
     * returns tempPoint itself, and the shadow's measure call fills anchorPoint and offsetPoint.
     */
    public static Rect tempRect = new Rect();
    public static Point tempPoint = new Point();
    public static Point anchorPoint = new Point();
    public static Point offsetPoint = new Point();
    public List<DragItem> items = new LinkedList<>();
    public DragShadow dragSource;
    public Object dragData;
    public ViewAnimation activeTween;
    public boolean pressed = false;
    public boolean dragging = false;
    public float touchX = 0.f;
    public float touchY = 0.f;
    public final Runnable pendingDragRunnable =
            new Runnable() {
                @Override
                public void run() {
                    // Target detection is re-run only while the finger is down and a drag is
                    // active.
                    if (pressed && dragging) updateDragTarget();
                }
            };

    public GridDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the will-not-draw flag so this group is treated as drawing content of its own.
        setWillNotDraw(false);
    }

    /**
     * Builds the child-index path from this layout down to view by walking up the parents and
     * inserting each index at the front. Example: a view that is child 2 of a group that is child
     * 0 of this layout gives [0, 2].
     */
    public final List<Integer> getViewPath(View view) {
        LinkedList<Integer> indexes = new LinkedList<>();
        ViewParent parent = view.getParent();
        while (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            indexes.add(0, group.indexOfChild(view));
            if (parent == this) break;
            view = group;
            parent = view.getParent();
        }
        return indexes;
    }

    /**
     * Moves the shadow from where it was last drawn (touch minus the grab offset) to toX, toY,
     * optionally fading it from 128/255 opacity to transparent. The set is initialized with the
     * shadow's size and this layout's size.
     */
    public final void startReturnAnimation(int toX, int toY, boolean useFade) {
        float fromX = touchX - offsetPoint.x;
        float fromY = touchY - offsetPoint.y;
        AnimationSet animations = new AnimationSet(true);
        if (useFade) {
            animations.addAnimation(new AlphaAnimation(128 / 255.f, 0.f));
        }
        animations.addAnimation(new TranslateAnimation(fromX, toX, fromY, toY));
        animations.setDuration(getResources().getInteger(R.integer.grid_item_anim_duration));
        animations.setInterpolator(Interpolators2.standard);
        animations.initialize(((BitmapDragShadow) dragSource).width(), ((BitmapDragShadow) dragSource).bitmap.getHeight(), getWidth(), getHeight());
        // The tween is drawn frame by frame in dispatchDraw.
        activeTween =
                new ViewAnimation(
                        GridDragLayout.this,
                        animations,
                        new ViewAnimation.Listener() {});
        // This first invalidate starts the dispatchDraw frames; each running frame then
        // invalidates again.
        invalidate();
    }

    /**
     * Sends ACTION_DRAG_ENDED at 0,0 to every registered item, then clears the drag state;
     * activeTween is left alone, so a return animation can still play.
     */
    public void finishDrag() {
        DragEvent dragEvent = new DragEvent(dragData, DragEvent.ACTION_DRAG_ENDED, 0, 0);
        // Listeners are called on a copy of the list, so adding or removing items inside a
        // callback does not disturb this loop.
        for (DragItem item : copyItems()) {
            item.callback.onDrag(item.view, dragEvent);
        }
        dragging = false;
        dragData = null;
        invalidate();
    }

    /**
     * Only the first item in list order that contains the drag point becomes the target; later
     * overlapping items count as outside. Going from outside to inside sends ENTERED, staying
     * inside sends LOCATION, and going from inside to outside sends EXITED. selected is updated to
     * match. One event object is reused, with its action changed between calls.
     */
    public final void updateDragTarget() {
        Point pos = getDragPoint();
        DragEvent dragEvent =
                new DragEvent(dragData, DragEvent.ACTION_DRAG_LOCATION, pos.x, pos.y);
        boolean targetFound = false;
        boolean enterNotified = false;
        for (DragItem item : copyItems()) {
            boolean inItem = false;
            if (!targetFound && isItemAt(item, pos.x, pos.y)) {
                inItem = true;
                targetFound = true;
            }
            int eventType = 0;
            if (!item.selected && inItem) {
                eventType = DragEvent.ACTION_DRAG_ENTERED;
            } else if (item.selected && inItem) {
                eventType = DragEvent.ACTION_DRAG_LOCATION;
            } else if (item.selected && !inItem) {
                eventType = DragEvent.ACTION_DRAG_EXITED;
            }
            item.selected = inItem;
            if (eventType != 0) {
                // enterNotified allows one LOCATION event per update: a newly entered target gets
                // ENTERED followed by LOCATION, and a target already inside gets LOCATION only.
                if (eventType == DragEvent.ACTION_DRAG_LOCATION) {
                    if (enterNotified) continue;
                    enterNotified = true;
                }
                dragEvent.action = eventType;
                item.callback.onDrag(item.view, dragEvent);
                if (eventType == DragEvent.ACTION_DRAG_ENTERED && !enterNotified) {
                    dragEvent.action = DragEvent.ACTION_DRAG_LOCATION;
                    item.callback.onDrag(item.view, dragEvent);
                    enterNotified = true;
                }
            }
        }
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is drawn without a shadow. While dragging, the bitmap's top-left corner is
        // placed at the touch point minus the grab offset; touch (100, 200) with offset (20, 30)
        // draws at (80, 170).
        if (this.dragSource != null) {
            if (dragging) {
                float dx = touchX, dy = touchY;
                ((BitmapDragShadow) dragSource).measure(anchorPoint, offsetPoint);
                canvas.save();
                canvas.translate(dx - offsetPoint.x, dy - offsetPoint.y);
                BitmapDragShadow shadow = (BitmapDragShadow) dragSource;
                canvas.drawBitmap(shadow.bitmap, 0.f, 0.f, shadow.paint);
                canvas.restore();
            } else if (activeTween != null) {
                ViewAnimation tween = activeTween;
                long currentTime = tween.view.getDrawingTime();
                boolean running;
                // getTransformation returns false once the animation is over; the shadow is then
                // set back to NORMAL mode and the tween is dropped, so later frames draw no
                // shadow.
                if (tween.animation.getTransformation(currentTime, tween.transformation)) {
                    Transformation transformation = tween.transformation;
                    Matrix m = transformation.getMatrix();
                    float alpha = transformation.getAlpha();
                    ((BitmapDragShadow) dragSource).measure(anchorPoint, offsetPoint);
                    canvas.save();
                    BitmapDragShadow shadow = (BitmapDragShadow) dragSource;
                    // The tween's alpha, from 0 to 1, is scaled to 0 to 255; at the start of the
                    // fade, 128/255 gives 128.
                    shadow.paint.setAlpha((int) (alpha * 255.f));
                    canvas.drawBitmap(shadow.bitmap, m, shadow.paint);
                    canvas.restore();
                    tween.view.invalidate();
                    running = true;
                } else {
                    tween.transformation.clear();
                    running = false;
                }
                if (!running) {
                    if (dragSource != null) {
                        ((BitmapDragShadow) dragSource).setMode(GridDragState.Mode.NORMAL);
                    }
                    activeTween = null;
                }
            }
        }
    }

    public List<DragItem> copyItems() {
        return new LinkedList<>(items);
    }

    /**
     * While a drag with a shadow is in progress, this adds half of anchorPoint minus the grab
     * offset to the touch point. Example: touch (100, 200), anchor (60, 40) and offset (20, 30)
     * give (110, 190). The returned Point is the shared tempPoint.
     */
    public final Point getDragPoint() {
        Point result = tempPoint;
        result.x = (int) touchX;
        result.y = (int) touchY;
        if (dragging && dragSource != null) {
            ((BitmapDragShadow) dragSource).measure(anchorPoint, offsetPoint);
            result.x += anchorPoint.x / 2 - offsetPoint.x;
            result.y += anchorPoint.y / 2 - offsetPoint.y;
        }
        return result;
    }

    public boolean isItemAt(DragItem item, int touchX, int touchY) {
        // Hidden views never match. The view's drawing rect is converted into this layout's
        // coordinates so that it can be compared with the drag point.
        if (!item.view.isShown()) return false;
        item.view.getDrawingRect(tempRect);
        offsetDescendantRectToMyCoords(item.view, tempRect);
        return tempRect.contains(touchX, touchY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                pressed = false;
                if (dragging) finishDrag();
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touchX = e.getX();
                touchY = e.getY();
                pressed = true;
                if (dragging) {
                    updateDragTarget();
                }
        }
        // Returning true once dragging takes the rest of the gesture away from the children, so
        // onTouchEvent handles it.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!dragging) return false;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touchX = e.getX();
                touchY = e.getY();
                updateDragTarget();
                return true;
            case MotionEvent.ACTION_CANCEL:
                finishDrag();
                break;
            case MotionEvent.ACTION_UP:
                touchX = e.getX();
                touchY = e.getY();
                Point pos = getDragPoint();
                // Only the first item under the drop point receives ACTION_DROP. The DRAG_ENDED
                // type chosen for the other items is not sent in this loop; finishDrag below sends
                // DRAG_ENDED to every item, including the one that got the drop.
                boolean dropNotified = false;
                for (DragItem item : copyItems()) {
                    boolean inItem = isItemAt(item, pos.x, pos.y);
                    item.selected = false;
                    int eventType = inItem ? DragEvent.ACTION_DROP : DragEvent.ACTION_DRAG_ENDED;
                    if (eventType == DragEvent.ACTION_DROP && !dropNotified) {
                        DragEvent dragEvent =
                                new DragEvent(dragData, eventType, pos.x, pos.y);
                        item.callback.onDrag(item.view, dragEvent);
                        dropNotified = true;
                    }
                }
                invalidate();
                finishDrag();
        }
        return false;
    }

    /**
     * Pairs a listener with the view it watches; selected records whether the drag point was
     * inside this item at the last update.
     */
    public static class DragItem {
        public DragListener callback;
        public View view;
        public boolean selected;

        public DragItem(DragListener callback, View view) {
            this.callback = callback;
            this.view = view;
            this.selected = false;
        }
    }
}
