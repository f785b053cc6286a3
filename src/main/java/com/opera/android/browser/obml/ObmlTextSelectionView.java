/*
 * Shows the two selection knobs over an OBML page and turns touches into changes of the native
 * text selection. create inflates the overlay, wires it to the page's OBMLView and render view,
 * starts a native selection at the menu point and builds gesture and scale detectors that forward
 * to the render view. Dragging a knob goes through dragTo, which maps screen points to document
 * coordinates and moves the native selection start or end; when the finger leaves an inset border,
 * AutoScroller repeats the drag and scrolls the page each frame. Knob positions are re-read from
 * the native selection in onLayout and draw, and touches on the overlay itself pan or zoom the
 * page with the knobs hidden.
 */
package com.opera.android.browser.obml;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.opera.mini.pro.R;

import androidx.core.content.ContextCompat;
import unnamed.ContextMenuRequest;
import unnamed.GestureListenerBase;
import unnamed.PopupView;
import unnamed.TextSelectionPopup;
import unnamed.TouchSwipeHandler;

/**
 * Overlay showing the selection "knobs" and handling the touch events.
 */
public class ObmlTextSelectionView extends ViewGroup implements View.OnTouchListener, TouchSwipeHandler.SelectionOverlay, PopupView.AnchorRectProvider {

    /**
     * Read in this order by the constructor: index 0 supplies the start knob drawable and index 1
     * the end knob drawable.
     */
    public static final int[] HANDLE_ATTRS = {
            android.R.attr.textSelectHandleLeft,
            android.R.attr.textSelectHandleRight
    };

    /**
     * The boolean passed here picks the direction of each knob's horizontal offset in loadHandle.
     */
    public final SelectionHandle startKnob = new SelectionHandle(true);
    public final SelectionHandle endKnob = new SelectionHandle(false);

    /**
     * Cast to TextSelectionPopup when a long press or a tap dismisses the selection.
     */
    public SelectionCallback callback;
    public OBMLView obmlView;
    /**
     * The render view: it receives forwarded gestures, the AutoScroller's scrollBy calls, and this
     * overlay as its selectionOverlay after a fling.
     */
    public TouchSwipeHandler selectionController;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    /**
     * Set when a pinch ends and cleared on the next down, so the tap that finishes a pinch does
     * not dismiss the popup.
     */
    public boolean scaleJustEnded;
    public boolean touchActive;
    /**
     * True between a knob's down and its up or cancel; onTouch calls dragTo on move only while it
     * is set.
     */
    public boolean dragging;
    /**
     * Finger position inside the knob at down; onTouch subtracts it so the knob keeps the point
     * where it was grabbed.
     */
    public float downX;
    public float downY;
    /**
     * Reused arrays for getLocationOnScreen, which avoids allocating on every move or frame.
     */
    public final int[] knobLocation = new int[2];
    public final int[] screenLocation = new int[2];
    public final AutoScroller autoScroller = new AutoScroller();

    public ObmlTextSelectionView(Context c, AttributeSet attrs) {
        super(c, attrs);
        // A ViewGroup skips its own draw pass by default, and the draw override below is where
        // knobs get repositioned.
        setWillNotDraw(false);

        TypedArray a = c.obtainStyledAttributes(HANDLE_ATTRS);
        startKnob.loadHandle(a.getResourceId(a.getIndex(0), 0));
        endKnob.loadHandle(a.getResourceId(a.getIndex(1), 0));
        a.recycle();
    }

    /**
     * Moves the start or end knob of the given view to a screen position.
     */
    public static void dispatchDrag(ObmlTextSelectionView view, boolean start, float x, float y) {
        view.dragTo(start, x, y);
    }

    /**
     * The order matters: obmlView must be set before updateScrollBounds reads its size, and the
     * native selection is enabled at the menu request's point before any knob reads the selection
     * areas. The render view is passed as both the gesture and the scale listener, so it must
     * implement both interfaces.
     */
    public static ObmlTextSelectionView create(ContextMenuRequest menuRequest, Context context, SelectionCallback callback) {
        ObmlTextSelectionView view = (ObmlTextSelectionView)LayoutInflater.from(context).inflate(R.layout.obml_popup_menu_text_selection, null);
        view.callback = callback;
        view.obmlView = menuRequest.obmlView;
        view.selectionController = view.obmlView.getRenderView();
        view.updateScrollBounds();
        OBMLView obmlView = view.obmlView;
        OBMLView.nativeSelectionEnable(obmlView.nativeDocument, true, menuRequest.x, menuRequest.y);
        Context viewContext = view.getContext();
        view.gestureDetector = new GestureDetector(viewContext, view.new GestureListener(view.selectionController));
        view.scaleDetector = new ScaleGestureDetector(viewContext, view.new ScaleListener(view.selectionController));
        return view;
    }

    /**
     * Gets the screen bounds of the area spanned by the text selection and its knobs.
     *
     * @return Rectangle in screen coordinates.
     */
    @Override
    public Rect getAnchorRect() {
        // Refreshes knob positions first. Horizontally the rectangle runs between the start knob's
        // right edge and the end knob's position, in whichever order is smaller first: start at
        // 100 with width 20 and end at 200 gives 120 to 200, while end at 110 gives 110 to 120.
        // Vertically it runs from the higher knob's line top (position minus verticalOffset) to
        // the lower knob's bottom.
        updateKnobs();

        int l, t, r, b;
        if (startKnob.position[0] + startKnob.getHandleWidth() <= endKnob.position[0]) {
            l = startKnob.position[0] + startKnob.getHandleWidth();
            r = endKnob.position[0];
        } else {
            l = endKnob.position[0];
            r = startKnob.position[0] + startKnob.getHandleWidth();
        }

        if (startKnob.position[1] <= endKnob.position[1]) {
            t = startKnob.position[1] - startKnob.verticalOffset;
            b = endKnob.position[1] + endKnob.getHandleHeight();
        } else {
            t = endKnob.position[1] - endKnob.verticalOffset;
            b = startKnob.position[1] + startKnob.getHandleHeight();
        }

        return new Rect(l, t, r, b);
    }

    /**
     * x and y are screen coordinates of the knob's new top-left, as computed in onTouch or
     * repeated by AutoScroller.
     */
    public final void dragTo(boolean start, float x, float y) {
        // Update scroll boundaries.
        updateScrollBounds();

        int touchX = (int) x;
        int touchY = (int) y;
        autoScroller.isStartKnob = start;
        autoScroller.touchX = touchX;
        autoScroller.touchY = touchY;
        // Start auto scrolling when the touch leaves the scroll bounds, stop it when it returns
        if (!autoScroller.scrollBounds.contains(touchX, touchY)) {
            if (!autoScroller.scrolling) {
                autoScroller.scrolling = true;
                postDelayed(autoScroller, 500L);
                autoScroller.lastScrollTime = autoScroller.scrollStartTime = AnimationUtils.currentAnimationTimeMillis() + 500L;
            }
        } else if (autoScroller.scrolling) {
            removeCallbacks(autoScroller);
            autoScroller.scrolling = false;
        }

        // Get document position and move the knob
        int[] location = OBMLView.tmpLocation;
        ((MiniGLView) obmlView.glView).getLocationOnScreen(location);
        int viewX = obmlView.scrollX - location[0] + touchX;
        int viewY = obmlView.scrollY - location[1] + touchY;
        location[0] = obmlView.getDocumentX(viewX, viewY, obmlView.zoomLevel);
        OBMLView.tmpLocation[1] = obmlView.getDocumentY(viewY, obmlView.zoomLevel);
        if (start) {
            OBMLView.nativeSelectionSetStart(obmlView.nativeDocument, OBMLView.tmpLocation[0], OBMLView.tmpLocation[1]);
        } else {
            OBMLView.nativeSelectionSetEnd(obmlView.nativeDocument, OBMLView.tmpLocation[0], OBMLView.tmpLocation[1]);
        }

        // The redraw reaches draw, which re-reads the native selection and moves both knobs to the
        // new ends.
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Knob positions are screen coordinates, so the overlay's own screen origin is passed for
        // layoutHandle to subtract.
        if (updateKnobs()) {
            getLocationOnScreen(screenLocation);
            startKnob.layoutHandle(screenLocation[0], screenLocation[1]);
            endKnob.layoutHandle(screenLocation[0], screenLocation[1]);
        }
    }

    /**
     * Touches outside this rectangle start auto scrolling. A 480 by 800 view with a 30 pixel
     * border gives (30, 30, 450, 770).
     */
    public final void updateScrollBounds() {
        int borderSize = getResources().
                getDimensionPixelSize(R.dimen.obml_text_selection_scroll_border);
        Rect bounds = new Rect(0, 0, obmlView.viewWidth, obmlView.viewHeight);
        bounds.inset(borderSize, borderSize);
        autoScroller.scrollBounds = bounds;
    }

    /**
     * Returns false until both knob views exist after inflation. The start knob is moved left by
     * its own width so it sits before the selection start, while the end knob sits at the
     * selection end.
     */
    public final boolean updateKnobs() {
        if (startKnob.handleView != null && endKnob.handleView != null) {
            startKnob.updatePosition(OBMLView.nativeSelectionGetStartArea(obmlView.nativeDocument));
            startKnob.position[0] -= startKnob.getHandleWidth();
            endKnob.updatePosition(OBMLView.nativeSelectionGetEndArea(obmlView.nativeDocument));
            return true;
        }
        return false;
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Binds the layout's knob views to the drawables loaded in the constructor; this view
        // becomes their touch listener, so onTouch handles every knob event.
        startKnob.handleView = (ImageView) findViewById(R.id.text_selection_start_knob);
        startKnob.handleView.setImageDrawable(startKnob.handleDrawable);
        startKnob.handleView.setOnTouchListener(this);

        endKnob.handleView = (ImageView) findViewById(R.id.text_selection_end_knob);
        endKnob.handleView.setImageDrawable(endKnob.handleDrawable);
        endKnob.handleView.setOnTouchListener(this);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are placed only from the knob positions; the given bounds are not used.
        if (updateKnobs()) {
            getLocationOnScreen(screenLocation);
            startKnob.layoutHandle(screenLocation[0], screenLocation[1]);
            endKnob.layoutHandle(screenLocation[0], screenLocation[1]);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Unconstrained measuring lets getHandleWidth and getHandleHeight report the drawable's
        // natural size.
        startKnob.handleView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        endKnob.handleView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
    }

    /**
     * Touch handler for the knobs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SelectionHandle knob;
        // The view id tells which knob is touched; any other view is left unhandled.
        switch (v.getId()) {
            case R.id.text_selection_start_knob:
                knob = startKnob;
                break;
            case R.id.text_selection_end_knob:
                knob = endKnob;
                break;
            default:
                return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = true;
                // Stops the parent from taking over the gesture while a knob is dragged.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                knob.handleView.getLocationOnScreen(knobLocation);
                // The new knob position is its current screen location plus the finger's movement
                // since down: knob at x 200, down at 15 and now at 25 gives 210.
                float x = (knobLocation[0] + (event.getX() - downX));
                float y = (knobLocation[1] + (event.getY() - downY));
                if (dragging) {
                    dragTo(knob == startKnob, x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Lifting the finger always stops a pending or running auto scroll.
                    if (autoScroller.scrolling) {
                        removeCallbacks(autoScroller);
                        autoScroller.scrolling = false;
                    }
                    dragging = false;
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Consumes every event on a knob so the overlay's own handler never sees it.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Knobs are hidden while the page underneath is panned or zoomed. They return on up unless
        // a fling set selectionOverlay.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startKnob.handleView.setVisibility(View.GONE);
            endKnob.handleView.setVisibility(View.GONE);
            touchActive = true;
        }
        // The overscroll handler gets the event first; when it consumes it, neither detector runs
        // and the knobs are not restored on that up.
        if (selectionController == null || !selectionController.overscroll.handleTouchEvent(event)) {
            gestureDetector.onTouchEvent(event);
            scaleDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                touchActive = false;
                if (selectionController.selectionOverlay == null) {
                    startKnob.handleView.setVisibility(View.VISIBLE);
                    endKnob.handleView.setVisibility(View.VISIBLE);
                }
            }
        }
        // Consumes everything so touches on the overlay never reach views beneath it.
        return true;
    }

    /**
     * One knob: position holds its screen point derived from a native selection area, and the two
     * offsets adjust where the ImageView is placed and how far the anchor rectangle reaches up.
     */
    public class SelectionHandle {

        public final boolean isStart;
        public final int[] position = new int[]{0, 0};

        /**
         * Screen height of the selection area this knob belongs to; getAnchorRect subtracts it to
         * reach the top of the line.
         */
        public int verticalOffset;

        public int horizontalOffset;

        public Drawable handleDrawable;

        public ImageView handleView;

        public SelectionHandle(boolean isStart) {
            this.isStart = isStart;
        }

        /**
         * Valid only after onMeasure has measured the knob view.
         */
        public int getHandleHeight() {
            return handleView.getMeasuredHeight();
        }

        public int getHandleWidth() {
            return handleView.getMeasuredWidth();
        }

        /**
         * Loads a specific handle type.
         *
         * @param handleDrawableResource resource id of a drawable.
         */
        public void loadHandle(int handleDrawableResource) {
            Context context = getContext();
            this.handleDrawable = ContextCompat.getDrawable(context, handleDrawableResource);

            // The handle is shifted horizontally by a quarter of its width, in opposite
            // directions for start and end handles.
            int quarterWidth = this.handleDrawable.getIntrinsicWidth() / 4;
            // A 44 pixel wide drawable gives 11, so the start knob is placed 11 pixels right and
            // the end knob 11 pixels left.
            this.horizontalOffset = isStart ? quarterWidth : -quarterWidth;
        }

        /**
         * Receives the overlay's screen origin, not a size, and subtracts it to get overlay-local
         * bounds: position (300, 900), offset 11 and origin (0, 80) give left 311 and top 820.
         */
        public void layoutHandle(int width, int height) {
            handleView.layout(
                    position[0] + horizontalOffset - width,
                    position[1] - height,
                    position[0] + horizontalOffset + getHandleWidth() - width,
                    position[1] + getHandleHeight() - height
            );
        }

        /**
         * Updates the absolute position of a knob.
         *
         * @param area the selection area information from native code
         */
        public void updatePosition(int[] area) {
            // Uses area[1] plus area[3] as the bottom edge, so the knob hangs below the selected
            // text; the offset is the screen distance from area[1] down to that edge.
            int[] bottomLocation = obmlView.toScreenLocation(area[0], area[1] + area[3]);
            position[0] = bottomLocation[0];
            position[1] = bottomLocation[1];

            verticalOffset = bottomLocation[1] - obmlView.toScreenLocation(area[0], area[1])[1];
        }
    }

    /**
     * Class that facilitates scrolling when tracking knobs.
     */
    public class AutoScroller implements Runnable {

        /**
         * Base scroll speed in pixels per second; run scales it by elapsed milliseconds divided by
         * 1000.
         */
        public final int velocity;

        public int touchX;
        public int touchY;
        public boolean isStartKnob;
        public long lastScrollTime;
        public long scrollStartTime;
        /**
         * Replaced on every dragTo, so it follows the current view size.
         */
        public Rect scrollBounds;

        /**
         * True from the moment a run is scheduled until it is removed by a return inside the
         * bounds or by lifting the finger.
         */
        public boolean scrolling = false;

        AutoScroller() {
            velocity = getResources().getDimensionPixelSize(
                    R.dimen.obml_text_selection_scroll_velocity_pps);
        }

        @Override
        public void run() {
            // Acceleration steps up with time since scrolling began: 1x under 1 s, 2x under 2 s,
            // 4x under 4 s, then 8x. With velocity 600, 2.5 s in and a 16 ms gap, pixels is 4 *
            // 600 * 16 / 1000 = 38.
            long now = AnimationUtils.currentAnimationTimeMillis();
            int elapsedTime = (int) (now - lastScrollTime);
            lastScrollTime = now;
            int scrollTime = (int) (now - scrollStartTime);
            int accel;
            if (scrollTime < 1000) {
                accel = 1;
            } else if (scrollTime < 2000) {
                accel = 2;
            } else if (scrollTime < 4000) {
                accel = 4;
            } else {
                accel = 8;
            }
            int pixels = ((accel * velocity * elapsedTime) / 1000);

            int dx = 0;
            int dy = 0;
            // Each axis scrolls toward the side of the bounds the touch has left and stays still
            // inside them, so a corner touch scrolls diagonally.
            if (touchX < scrollBounds.left) {
                dx = -pixels;
            } else if (touchX < scrollBounds.right) {
                dx = 0;
            } else {
                dx = pixels;
            }

            if (touchY < scrollBounds.top) {
                dy = -pixels;
            } else if (touchY < scrollBounds.bottom) {
                dy = 0;
            } else {
                dy = pixels;
            }

            // Re-dragging to the same screen point moves the selection end over the content that
            // has just scrolled underneath.
            dispatchDrag(ObmlTextSelectionView.this, isStartKnob, touchX, touchY);
            selectionController.scrollBy(dx, dy);
            // Reposts itself, so it keeps running until removeCallbacks stops it.
            post(this);
        }

    }

    /**
     * Forwards scroll, fling and long press to the render view while adding the overlay's own
     * rules for dismissing the popup and marking a fling.
     */
    public class GestureListener extends GestureListenerBase {
        public final GestureDetector.OnGestureListener listener;

        public GestureListener(GestureDetector.OnGestureListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean handleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return listener.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Registering this overlay on the render view keeps the knobs hidden after the up that
            // ends the fling.
            selectionController.selectionOverlay = ObmlTextSelectionView.this;
            return listener.onFling(e1, e2, velocityX, velocityY);
        }

        /**
         * A long press dismisses the current popup before the render view handles it.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            ((TextSelectionPopup) callback).dismiss();
            selectionController.onLongPress(e);
        }

        @Override
        public boolean handleDown(MotionEvent e) {
            // Returning false leaves the down to the detector's normal handling.
            scaleJustEnded = false;
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A plain tap outside the knobs dismisses the popup, but not the tap that ends a
            // pinch.
            if (!scaleJustEnded) {
                ((TextSelectionPopup) callback).dismiss();
            }
            return true;
        }
    }

    /**
     * Forwards all scale callbacks to the render view and records when a pinch ends.
     */
    public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        public final ScaleGestureDetector.OnScaleGestureListener listener;

        public ScaleListener(ScaleGestureDetector.OnScaleGestureListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            return listener.onScale(detector);
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return listener.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            scaleJustEnded = true;
            listener.onScaleEnd(detector);
        }
    }

    /**
     * Declares no methods; GestureListener casts the stored callback to TextSelectionPopup to
     * dismiss it.
     */
    public interface SelectionCallback {

    }
}
