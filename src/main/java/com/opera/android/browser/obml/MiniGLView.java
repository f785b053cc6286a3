/*
 * Displays an OBML page on a GL surface that redraws only on request, and turns touches into
 * scrolling, zooming and pull-to-refresh through a TouchSwipeHandler. setView shares one OBMLView
 * among this view, the renderer and the touch handler. Size changes are not applied at once:
 * onSizeChanged or requestRelayout sets pendingLayout, and the next onLayout with changed bounds
 * writes the new size into the OBMLView. That onLayout then picks a zoom that keeps the old
 * horizontal range of the page in view, clamps the scroll, and keeps an input field being edited
 * on screen. whenRendered and forceRender let callers wait until a frame has been drawn.
 */
package com.opera.android.browser.obml;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.opera.android.analytics.FeatureTracker;
import com.opera.android.browser.Browser;
import com.opera.android.browser.BrowserViewportChangedEvent;
import com.opera.mini.pro.R;

import unnamed.AnimationHost;
import unnamed.EventBus;
import unnamed.MathUtils;
import unnamed.MiniGLRenderer;
import unnamed.RenderLifecycle;
import unnamed.Tab;
import unnamed.TabGalleryGLView;
import unnamed.TouchSwipeHandler;

public class MiniGLView extends TabGalleryGLView implements RenderLifecycle {

    /**
     * Draws the page content; setView writes its view field while holding the renderer's monitor,
     * so it must not be reassigned elsewhere without the same lock.
     */
    public final MiniGLRenderer renderer;

    /**
     * After setView it holds the same OBMLView as view; onTouchEvent reads handler.view, not
     * this.view.
     */
    public final TouchSwipeHandler touchHandler;

    public OBMLView view;
    public View.OnTouchListener touchListener;
    /**
     * Set by onSizeChanged and requestRelayout and cleared only by an onLayout whose bounds
     * changed, so a layout with unchanged bounds leaves it set for a later one.
     */
    public boolean pendingLayout;

    public MiniGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchHandler = new TouchSwipeHandler(context);
        setEGLConfigChooser(false);
        // The content renderer goes to the base class, while the inherited frameRenderer is
        // installed as the GL renderer and holds the frame callbacks that whenRendered adds to.
        renderer = new MiniGLRenderer(this);
        contentRenderer = renderer;
        setRenderer(frameRenderer);
        // render only when requested
        setRenderMode(0);
        setFocusableInTouchMode(true);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Registers a callback that runs once a frame has been rendered but does not ask for a frame
     * itself; forceRender does both. Returns false and registers nothing when there is no GL
     * thread.
     */
    public boolean whenRendered(final Browser.CloseCallback callback) {
        if (glThread != null) {
            FrameCallback frameCallback = new FrameCallback() {
                @Override
                public void onFrameRendered() {
                    // View.postDelayed runs onClose on the UI thread, one millisecond later,
                    // instead of inside onFrameRendered.
                    MiniGLView.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callback.onClose();
                        }
                    }, 1);
                }
            };
            frameRenderer.frameCallbacks.add(frameCallback);
            return true;
        }
        return false;
    }

    /**
     * Draws a frame now and calls back once it is on screen; false (and no callback) when there is
     * no GL thread to draw it.
     */
    public boolean forceRender(final Browser.CloseCallback callback) {
        // The callback is registered before requestRender so that the frame this request draws can
        // fire it.
        if (!whenRendered(callback)) {
            return false;
        }
        requestRender();
        return true;
    }

    /**
     * The page's text box or the room around it changed (keyboard, insets): places the edit field
     * over the text box again and redraws.
     */
    public void invalidateTextInput() {
        // Without a view or text box state only the redraw happens; the text box layout needs the
        // fit scale for the current width.
        if (view != null && view.textBoxState != null) {
            view.layoutTextBox(view.computeFitScale(getWidth()));
        }
        requestRender();
    }

    /** Redraws the page, e.g. after its insets changed. */
    public void refresh() {
        requestRender();
    }

    public void setView(OBMLView obmlView) {
        this.view = obmlView;
        // Locks on the renderer so the reference is not swapped while the renderer works on it
        // under its own monitor.
        synchronized (renderer) {
            renderer.view = obmlView;
        }

        TouchSwipeHandler handler = touchHandler;
        // A fling or long press started on the previous view must not go on acting on the new one.
        handler.cancelFling();
        handler.cancelLongPress();
        handler.view = obmlView;

        // hide the fast scroller of the previous view
        AnimationHost scroller = handler.overscroll;
        // The scroller is hidden at once, without animation, and the listener is told only if it
        // was actually visible. dragOffset -1 ends any drag in progress.
        AnimationHost.State hidden = AnimationHost.State.HIDDEN;
        if (scroller.state != hidden) {
            // The animator is null when no slide has been started, so it is checked before cancel.
            ValueAnimator slide = scroller.animator;
            if (slide != null) {
                slide.cancel();
            }
            scroller.state = hidden;
            scroller.dragOffset = -1;
            scroller.updateListener.onUpdate();
        }
        if (obmlView != null) {
            // handler.view was set to obmlView just above.
            handler.view.updateViewport();
        }

        // Before the GL thread exists there is nothing to redraw.
        if (glThread != null) {
            requestRender();
        }
    }

    /**
     * Sets the flag and asks for a layout, so the next layout with changed bounds applies the size
     * to the page view again, as a size change does.
     */
    public void requestRelayout() {
        pendingLayout = true;
        requestLayout();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (pendingLayout && changed) {
            pendingLayout = false;

            OBMLView view = this.view;

            // view size changes are applied at layout time, this triggers zoom to fit, scroll to
            // cursor etc.

            if (view != null) {
                // The new bounds are compared with the size the page view last recorded; equal
                // sizes leave its zoom and scroll untouched.
                boolean layoutChanged =
                    right - left != view.viewWidth ||
                    bottom - top != view.viewHeight;
                if (layoutChanged) {
                    int oldWidth = view.viewWidth;
                    int oldHeight = view.viewHeight;
                    view.viewWidth = right - left;
                    view.viewHeight = bottom - top;
                    int dirtyZoom = view.dirtyZoom;
                    // A positive dirtyZoom, with dirtyX and dirtyY, replaces the current zoom and
                    // scroll before the new size is worked out.
                    if (dirtyZoom > 0) {
                        view.zoomLevel = dirtyZoom;
                        view.scrollX = view.dirtyX;
                        view.scrollY = view.dirtyY;
                    }
                    view.close();
                    view.scheduleRender();
                    view.updateZoomRangeAndViewport();
                    view.updateViewport();
                    // Needs a positive width and a known document size; otherwise the else branch
                    // resets scroll and zoom.
                    if (view.viewWidth > 0 && view.hasDocumentSize()) {
                        boolean zoomed = false;

                        // horizontal resize, keep some part of the page (e.g. paragraph) in view
                        if (oldWidth != view.viewWidth) {

                            // figure old left/right in document coordinates
                            int oldLeft = view.getDocumentX(
                                view.scrollX,
                                view.scrollY,
                                view.zoomLevel);

                            int oldRight = view.getDocumentX(
                                view.scrollX + oldWidth,
                                view.scrollY + oldHeight,
                                view.zoomLevel);

                            // Also keeps the division below from dividing by zero. Example: new
                            // width 600, documentScaleX 100, old range 300 document units gives
                            // zoom 200 before clamping; the long cast keeps the product from
                            // overflowing int.
                            if (oldLeft < oldRight) {

                                // document Y doesn't change, so we do our math in document units
                                int middleY = view.getDocumentY(
                                    view.scrollY + view.toolbarOffset,
                                    view.zoomLevel);


                                // find new zoom at which old horizontal range fits the container
                                view.zoomLevel = view.clampZoom((int) ((long) view.viewWidth
                                    * view.documentScaleX / (oldRight - oldLeft)));

                                // convert document left to page coordinates with new zoom
                                view.scrollX = view.scaleX(oldLeft, middleY, view.zoomLevel);

                                // convert document top to page coordinates with new zoom
                                view.scrollY = view.scaleY(middleY, view.zoomLevel)
                                    - view.toolbarOffset;

                                EventBus.dispatchEvent(
                                    new BrowserViewportChangedEvent(view.scrollY));
                            }
                        }

                        // don't pan too far out of range
                        view.scrollX = Math.min(view.scrollX, view.getScrollRange());
                        // Example: topInset 50 and scrollY -80 give -50, so no more than the top
                        // inset shows above the page.
                        view.scrollY = Math.max(-view.topInset,
                            Math.min(view.scrollY, view.getScrollHeight()));

                        // show input cursor after horizontal resize
                        if (view.textBox.isEditing()) {

                            // Document coordinates of the text box; they are scaled with fitZoom
                            // and with the current zoom below.
                            int x = view.textBoxState.x;
                            int y = view.textBoxState.y;
                            int cw = view.textBoxState.width;
                            int ch = view.textBoxState.height;

                            // new zoom that fits the document width in view
                            int fitZoom = view.computeFitScale(view.viewWidth);

                            // new scroll position that keeps the input element in view
                            int newScrollX = view.scrollX;
                            int newScrollY = view.scrollY;
                            // Example: if the input's middle is at page x 400 at the current zoom
                            // and 500 at fitZoom, newScrollX grows by 100.
                            if (fitZoom != view.zoomLevel) {
                                // keep the middle of the input element on the same screen position
                                int middleX = x + cw / 2;
                                int middleY = y + ch / 2;
                                int newPageX = view.scaleX(middleX, y, fitZoom);
                                int newPageY = view.scaleY(middleY, fitZoom);
                                int oldPageX = view.scaleX(middleX, y, view.zoomLevel);
                                int oldPageY = view.scaleY(middleY, view.zoomLevel);
                                newScrollX += newPageX - oldPageX;
                                newScrollY += newPageY - oldPageY;
                            }

                            int toolbar = view.toolbarOffset;
                            // Margin left between the input and the screen edge when scrolling to
                            // it.
                            int padding = view.getDimensionPx(R.dimen.obml_text_input_padding);

                            // if the start of the input element is not well visible, scroll to
                            // its left edge; vertically keep it within view
                            int translateX = OBMLView.nativeGetScaledX(view.nativeDocument, x, y, fitZoom) - padding;
                            int translateY = OBMLView.nativeGetScaledY(view.nativeDocument, y, fitZoom) - padding;
                            int minScrollX = translateX;
                            int newlyMinScrollY = translateY;
                            int widthX = view.scaleX(view.textBoxState.x + view.textBoxState.width, view.textBoxState.y, fitZoom) - translateX;
                            // Scroll value that puts the input's bottom two thirds down the view,
                            // corrected by toolbar and padding; with a scaled bottom of 1200 and
                            // viewHeight 900 it is 600 plus toolbar and padding.
                            int yBottom = view.scaleY(y + ch, fitZoom) - view.viewHeight * 2 / 3 + toolbar + padding;
                            // The three tests ask whether the left edge is on screen, whether it
                            // lies in the left half, and whether the point two thirds across the
                            // input is on screen.
                            boolean leftScreenEdgeMostVisible = minScrollX >= newScrollX && minScrollX < newScrollX + view.viewWidth;
                            boolean str = minScrollX >= newScrollX && minScrollX < newScrollX + view.viewWidth / 2;
                            boolean startMostVisible = minScrollX + (widthX * 2 / 3) >= newScrollX && minScrollX + (widthX * 2 / 3) < newScrollX + view.viewWidth;
                            // Jumps to the left edge when that edge is off screen, or when it is
                            // in the right half and the two-thirds point is off screen.
                            if (!leftScreenEdgeMostVisible || !str && !startMostVisible) {
                                newScrollX = minScrollX;
                            }

                            // The scroll, with the toolbar added, is clamped between translateY
                            // and yBottom, whichever order they come in; with translateY 800,
                            // yBottom 700 and scroll 600 the result is 700. The toolbar is then
                            // taken off again.
                            int min = Math.min(translateY, yBottom);
                            newScrollY += toolbar;
                            newlyMinScrollY = Math.min(Math.max(newScrollY, min), Math.max(newlyMinScrollY, yBottom));
                            int newScrollY1 = newlyMinScrollY - toolbar;

                            boolean async;
                            // The target is compared with the dirty target when one is set,
                            // otherwise with the current zoom and scroll; a match means zoomTo is
                            // not needed.
                            if (view.dirtyZoom != 0) {
                                async = fitZoom == view.dirtyZoom
                                    && newScrollX == view.dirtyX
                                    && newScrollY1 == view.dirtyY;
                            } else {
                                async = fitZoom == view.zoomLevel
                                    && newScrollX == view.scrollX
                                    && newScrollY1 == view.scrollY;
                            }

                            if (!async) {
                                // zoomTo gets the y value with the toolbar added back.
                                view.zoomTo(fitZoom, newScrollX, newScrollY1 + toolbar,
                                    true);
                                zoomed = true;
                            }
                        }


                        if (!zoomed) {
                            // Only runs when zoomTo was not called.
                            view.pushVisibleArea();
                        }
                    } else {

                        // With no width or no document size the page goes to the left edge with
                        // the whole top inset showing.
                        view.scrollX = 0;
                        view.scrollY = -view.topInset;

                        // zoom to the view width within the allowed zoom range
                        if (view.viewWidth > 0) {
                            // Example: width 1080 with minZoom 300 and maxZoom 2000 gives zoom
                            // 1080.
                            view.zoomLevel = MathUtils.clampInt(view.viewWidth,
                                    view.minZoom, view.maxZoom);
                            view.pushVisibleArea();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onMeasure(int w, int h) {
        super.onMeasure(w, h);
        if (view != null) {
            if (view.textBoxState != null) {
                // refresh input box position for the measured width
                view.layoutTextBox(view.computeFitScale(getMeasuredWidth()));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called after the base class has paused.
        OBMLView.glPaused();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // In a layout pass onSizeChanged runs before onLayout, so the same pass finds the flag set
        // and changed true.
        this.pendingLayout = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // handle touches through listener if available
        if (touchListener != null) {
            // With a listener set, the touch handler is bypassed and only the base class's
            // handling runs.
            return super.onTouchEvent(ev);
        }
        TouchSwipeHandler handler = this.touchHandler;
        try {
            // Nothing happens until the document size is known, or when the overscroll host took
            // the event.
            if (handler.view.hasDocumentSize() && !handler.overscroll.handleTouchEvent(ev)) {
                switch (ev.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Gives the spinner the room between the top and bottom insets.
                        handler.view.pullSpinner.setupForRelease(handler.view.topInset,
                                handler.view.viewHeight - handler.view.topInset - handler.view.bottomInset);
                        handler.view.pullSpinner.requestTransition(1);
                        handler.view.setTouching(true);
                        handler.setSelectionBounds(ev);
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release the tab reloads only if the spinner is ready and the tab is
                        // not loading; if ready but loading, the spinner is left as it is.
                        if (handler.view.pullSpinner.isReadyToRefresh()) {
                            Tab tab = handler.view.delegate.getTab();
                            if (!tab.isLoading()) {
                                tab.reload();
                                FeatureTracker.INSTANCE.activate(FeatureTracker.Feature2.PULL_TO_REFRESH);
                                handler.view.pullSpinner.transitionTo(2);
                                handler.view.pullSpinner.setTab(handler.view.delegate.getTab());
                            }
                        } else {
                            handler.view.pullSpinner.transitionTo(0);
                        }
                        handler.view.setTouching(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        handler.view.onUserInput();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        handler.view.pullSpinner.transitionTo(0);
                        handler.view.setTouching(false);
                        break;
                }
                // Both detectors get every event, whatever its action, after the switch.
                handler.gestureDetector.onTouchEvent(ev);
                handler.scaleDetector.onTouchEvent(ev);
            }
        } catch (Throwable e) {
            // errors during touch handling are ignored
        }
        // Returns true even when nothing handled the event or handling threw, so the view keeps
        // receiving the rest of the gesture.
        return true;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        // remember the listener so that onTouchEvent defers to it
        touchListener = l;
        // Stored before the base call so that onTouchEvent checks the same listener.
        super.setOnTouchListener(l);
    }
}
