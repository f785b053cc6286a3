/*
 * Turns touch gestures on an OBMLView into drag scrolling, flings, pinch zoom, double-tap zoom,
 * long-press context menus and taps passed to the native document. A GestureDetector and a
 * ScaleGestureDetector call back into this class. Drags and flings both program the shared
 * ScrollController, and each applyScrollFrame call advances it one step, clamps the position to
 * the document and pushes it to the view. The view field has to be set before gestures arrive.
 * Flags set on the down event (tapPending, suppressPress, doubleTapped, ignoreNextTap) decide what
 * the later tap, press and long-press callbacks still do.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.opera.android.browser.BrowserContextMenuInfo;
import com.opera.android.browser.VerticalFlingEvent;
import com.opera.android.browser.obml.OBMLView;
import com.opera.android.browser.obml.ObmlTextSelectionView;

public class TouchSwipeHandler extends GestureListenerBase
    implements GestureDetector.OnDoubleTapListener,
    ScaleGestureDetector.OnScaleGestureListener  {

    /**
     * Marker type: a non-null selectionOverlay is always cast to ObmlTextSelectionView, so any
     * other implementation would fail that cast.
     */
    public interface SelectionOverlay {
    }

    public OBMLView view;
    public final GestureDetector gestureDetector;
    /**
     * A fifth of the screen density in dpi, e.g. 96 at 480 dpi; setSelectionBounds sizes its text
     * search band in multiples of it.
     */
    public final int touchSlop;
    public final ScaleGestureDetector scaleDetector;
    public final AnimationHost overscroll;
    /** The fast-scroll thumb's images, handed to the native renderer with the surface. */
    public final ThumbImages thumbs;
    /**
     * Cleared once the selection handles have been shown again.
     */
    public SelectionOverlay selectionOverlay;

    /**
     * True from onFling until the next drag or cancelFling.
     */
    public boolean flung;
    /**
     * While true, applyScrollFrame does nothing; dismissSelection sets it, and a down, a drag or a
     * fling clears it.
     */
    public boolean scrollStopped;
    /**
     * Set by onDoubleTap so that the next handleDown only clears it and returns, without resetting
     * tap state.
     */
    public boolean ignoreNextTap;
    /**
     * Stops onLongPress from acting during a double-tap gesture; each fresh down clears it.
     */
    public boolean doubleTapped;
    /**
     * True when the down arrived while a zoom was dirty or the scroller was still moving; such a
     * touch only halts the motion, so press feedback and the tap action are skipped.
     */
    public boolean suppressPress;

    /**
     * Set on down and cleared by anything that takes over the gesture (drag, fling, scale, double
     * tap, long press), so onSingleTapConfirmed acts only on a plain tap.
     */
    public boolean tapPending;
    public final ScrollController scroller;


    // Pinch zoom state.
    public float zoomScale;
    /**
     * onScaleBegin fills startZoom and the focus point; zoomScale is the total factor relative to
     * startZoom.
     */
    public int startZoom;
    public float focusDocX;
    public float focusDocY;

    public TouchSwipeHandler(Context context) {
        int densityDpi = AppUtils2.getDensityDpi();
        scroller = new ScrollController(context, densityDpi);
        this.gestureDetector = new GestureDetector(context, this);
        gestureDetector.setOnDoubleTapListener(this);
        scaleDetector = new ScaleGestureDetector(context, this);
        this.touchSlop = Math.round(((float) densityDpi) * 0.2f);
        this.overscroll = new AnimationHost(context, OBMLView.scrollDelegate);
        this.thumbs = new ThumbImages(context);
    }

    @Override // GestureListenerBase
    public boolean handleDown(MotionEvent e) {
        // The first down after a double tap leaves the zoom that onDoubleTap started and all other
        // state untouched.
        if (this.ignoreNextTap) {
            this.ignoreNextTap = false;
            return true;
        }
        // A touch that lands on a moving or re-zooming page counts as "stop", not as a press.
        this.suppressPress = this.view.dirtyZoom != 0 || !this.scroller.isFinished();
        this.view.close();
        this.scrollStopped = false;
        // Stopping the scroller makes the finger catch a running fling.
        this.scroller.reset();
        this.tapPending = true;
        this.doubleTapped = false;
        OBMLView.clearFocusedLink();
        return false;
    }

    @Override // GestureListenerBase
    public boolean handleScroll(MotionEvent origin, MotionEvent movement, float dx, float dy) {
        // A drag clears any link highlighted on the down and means the gesture is no longer a tap.
        clearPendingLink();
        scrollBy(dx, dy);
        return true;
    }

    /**
     * Feeds a synthetic ACTION_CANCEL to the gesture detector so that it drops any pending
     * long-press or tap; the pooled event is recycled after use.
     */
    public void cancelTouch() {
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
        gestureDetector.onTouchEvent(cancel);
        cancel.recycle();
    }

    /** Stops a running fling where it is. */
    public void cancelFling() {
        this.scroller.reset();
        this.flung = false;
    }

    /** Drops the gesture in progress, so a pending long press never fires. */
    public void cancelLongPress() {
        cancelTouch();
    }

    /** Ends any gesture and fling, as when the page leaves the view. */
    public void reset() {
        cancelLongPress();
        cancelFling();
    }

    public final void clearPendingLink() {
        // Only acts while a tap is still pending, so repeated calls during one gesture clear the
        // focused link once.
        if (this.tapPending) {
            OBMLView.clearFocusedLink();
            this.tapPending = false;
        }
    }

    public void dismissSelection() {
        // Freezes scrolling until the next down, drag or fling, then shows the selection handles
        // again unless a handle is being touched; the overlay reference is always dropped.
        this.scrollStopped = true;
        this.scroller.reset();
        if (this.selectionOverlay != null) {
            ObmlTextSelectionView selectionOverlay = (ObmlTextSelectionView) this.selectionOverlay;
            if (!selectionOverlay.touchActive) {
                selectionOverlay.startKnob.handleView.setVisibility(View.VISIBLE);
                selectionOverlay.endKnob.handleView.setVisibility(View.VISIBLE);
            }
            this.selectionOverlay = null;
        }
    }

    /**
     * Moves the page by a drag delta rounded to whole pixels. When setSelectionBounds has recorded
     * a text column (snapLeft < snapRight) and the snap has not released, horizontal motion near
     * the column edges is damped: each call applies a sixth of the distance past the edge and
     * carries the rest in pendingOffset into the next call.
     */
    public void scrollBy(float dx, float dy) {
        this.scrollStopped = false;
        this.flung = false;
        OBMLView obmlView = this.view;
        int atX = obmlView.scrollX;
        int atY = obmlView.scrollY;
        int roundX = Math.round(dx);
        int roundY = Math.round(dy);
        int adx = roundX + scroller.pendingOffset;
        int lo = scroller.snapLeft;
        int hi = scroller.snapRight;
        // Horizontal movement sticks to the text column edges until the drag overcomes the slop.
        if (lo < hi) {
            int newX = atX + adx;
            // These are the scroll positions that line the viewport up with the column's left or
            // right edge; e.g. snapLeft 100, snapRight 900 and viewport 600 give clampLo 100 and
            // clampHi 300.
            int clampLo = Math.max(0, Math.min(lo, hi - scroller.viewportWidth));
            int clampHi = Math.max(scroller.snapLeft, scroller.snapRight - scroller.viewportWidth);
            int snapX = clampLo;
            // snapX stays at clampLo only when moving left past it from no more than snapSlop
            // beyond it, and pins to clampHi only when moving right past it from within snapSlop;
            // any other move uses the free position.
            if (adx >= 0 || newX >= clampLo || atX <= clampLo - scroller.snapSlop) {
                if (adx > 0 && newX > clampHi && atX < scroller.snapSlop + clampHi) {
                    snapX = clampHi;
                } else {
                    snapX = newX;
                }
            }
            if (!scroller.snapReleased) {
                // E.g. newX 70 against snapX 100 gives delta -30 / 6 = -5, so the page goes to 95
                // and -25 is carried forward; once one step's delta exceeds snapSlop the snap
                // releases and the carry is dropped.
                int delta = (newX - snapX) / 6;
                snapX += delta;
                scroller.pendingOffset = newX - snapX;
                if (Math.abs(delta) > scroller.snapSlop) {
                    scroller.snapReleased = true;
                    scroller.pendingOffset = 0;
                }
            }
            if (!scroller.snapReleased) {
                adx = snapX - atX;
            }
        }

        int duration2;
        // After release, a running animation is cut off at its target instead of its current point
        // and the move is animated with duration 500; otherwise duration 0 applies it at once.
        if (scroller.snapReleased) {
            if (!scroller.isFinished()) {
                atX = scroller.target[0];
                atY = scroller.target[1];
                scroller.flingScroller.abortAnimation();
            }
            duration2 = Math.max(0, 500);
        } else {
            duration2 = 0;
        }

        int nextX = adx + atX;
        int nextY = roundY + atY;
        scroller.reset();
        scroller.target[0] = nextX;
        scroller.target[1] = nextY;
        scroller.forward[0] = nextX >= atX;
        scroller.forward[1] = nextY >= atY;
        scroller.flingScroller.startScroll(atX, atY, nextX - atX, nextY - atY, duration2);
        // Shows the first step at once instead of waiting for a later frame.
        applyScrollFrame();
    }

    /**
     * Advances the scroller one step, copies its position into current, and resets it once both
     * axes reach target. The vertical position is first offered to the pull spinner, which returns
     * the part it does not take. X is then clamped to [0, scroll range] and Y to [-topInset,
     * scroll height] before both go to the view. While the scroller is running, its target and the
     * zoom go along as the destination and selectionPending is set. Once it is done, zeros are
     * passed and the selection handles come back.
     */
    public void applyScrollFrame() {
        if (this.scrollStopped) {
            return;
        }
        if (!scroller.isFinished()) {
            scroller.flingScroller.computeScrollOffset();
            scroller.current[0] = scroller.currentPosition(true);
            scroller.current[1] = scroller.currentPosition(false);
            if (scroller.current[0] == scroller.target[0] && scroller.current[1] == scroller.target[1]) {
                scroller.reset();
            }
        }
        boolean finished = this.scroller.isFinished();

        // Lets the page scroll up to topInset above its top.
        int spinnerOffset = -this.view.topInset;

        int pulledY = this.view.pullSpinner.consumeScroll(this.scroller.current[1], spinnerOffset);

        int clampedX = this.scroller.current[0];
        int clampedX2 = Math.max(Math.min(clampedX, this.view.getScrollRange()), 0);
        int clampedY2 = Math.max(Math.min(pulledY, this.view.getScrollHeight()), spinnerOffset);

        int targetX;
        int targetY;
        int targetZoom;
        if (finished) {
            this.view.close();
            targetX = 0;
            targetY = 0;
            targetZoom = 0;
        } else {
            targetX = this.scroller.target[0];
            targetY = this.scroller.target[1];
            targetZoom = this.view.zoomLevel;
        }

        OBMLView obmlView2 = this.view;
        obmlView2.applyScrollAndZoom(clampedX2, clampedY2, obmlView2.zoomLevel, targetX, targetY, targetZoom, true, true);

        if (!finished) {
            this.view.selectionPending = true;
            return;
        }

        onSelectionChanged();
    }

    /** Shows the selection handles again once the page has stopped moving. */
    public void onSelectionChanged() {
        // Same handle restore as dismissSelection, but scrolling is left running.
        if (this.selectionOverlay != null) {
            ObmlTextSelectionView obmlTextSelectionView = (ObmlTextSelectionView) this.selectionOverlay;
            if (!obmlTextSelectionView.touchActive) {
                obmlTextSelectionView.startKnob.handleView.setVisibility(View.VISIBLE);
                obmlTextSelectionView.endKnob.handleView.setVisibility(View.VISIBLE);
            }
            this.selectionOverlay = null;
        }
    }

    public final void setSelectionBounds(MotionEvent e) {
        // Finds the text column under the touch and records its scaled left and right edges for
        // the snapping in scrollBy and onFling. The search box is one unit wide at the touch's
        // document X and runs from 3 slops above to 4 slops below the touch. The box arrives in
        // the shared tmpLocation array, left at index 0 and right at index 2, and is read at once.
        // Recording new bounds also clears pendingOffset and re-arms the snap.
        int centerDocX = Math.round(this.view.scrollX + e.getX());
        int centerDocY = Math.round(this.view.scrollY + e.getY());

        OBMLView obmlView = this.view;
        int slop = this.touchSlop;
        int documentX = OBMLView.nativeGetDocumentX(obmlView.nativeDocument, centerDocX, centerDocY, obmlView.zoomLevel);
        int lineY = obmlView.getDocumentY(centerDocY - slop * 3, obmlView.zoomLevel);
        int lineY2 = obmlView.getDocumentY(slop * 4 + centerDocY, obmlView.zoomLevel);

        OBMLView.nativeGetTextAreaBoundingBox(obmlView.nativeDocument, documentX, lineY, 1, lineY2 - lineY, OBMLView.tmpLocation);

        int currentTextDocX1 = OBMLView.tmpLocation[0];
        int currentTextDocX2 = OBMLView.tmpLocation[2];
        int currentTextScaledX1 = obmlView.scaleX(currentTextDocX1, lineY2, obmlView.zoomLevel);
        int currentTextScaledX2 = obmlView.scaleX(currentTextDocX2, lineY2, obmlView.zoomLevel);

        int viewWidth = obmlView.viewWidth;
        scroller.snapLeft = currentTextScaledX1;
        scroller.snapRight = currentTextScaledX2;
        scroller.viewportWidth = viewWidth;
        scroller.pendingOffset = 0;
        scroller.snapReleased = false;
    }

    /**
     * Zooms so that the text block under the tap fills the view width. The box lookup puts left,
     * top, right and bottom in tmpLocation at indices 0 to 3. An empty width means no block is
     * there: the view then zooms to maxZoomScale around the tap if not already at it, or else
     * zooms back with zoomToCurrentCenter when zoomed beyond the fit-width level.
     */
    @Override // android.view.GestureDetector.OnDoubleTapListener
    public boolean onDoubleTap(MotionEvent e) {
        this.ignoreNextTap = true;
        this.doubleTapped = true;
        int docX = Math.round(this.view.scrollX + e.getX());
        int docY = Math.round(this.view.scrollY + e.getY());
        clearPendingLink();
        int documentX = OBMLView.nativeGetDocumentX(view.nativeDocument, docX, docY, view.zoomLevel);
        int documentY = OBMLView.nativeGetDocumentY(view.nativeDocument, docY, view.zoomLevel);
        OBMLView.nativeGetTextAreaBoundingBox(view.nativeDocument, documentX, documentY, 1, 1, OBMLView.tmpLocation);
        int bodyL = OBMLView.tmpLocation[0];
        int bodyR = OBMLView.tmpLocation[2];
        if (bodyL != bodyR) {
            // Zoom so that the tapped text block fills the view width.
            int bodyT = OBMLView.tmpLocation[1];
            int bodyB = OBMLView.tmpLocation[3];
            int bodyW = bodyR - bodyL;
            // E.g. documentScaleX 1000, viewWidth 720 and a block 360 wide give 2000 before
            // clamping, and the result never exceeds maxZoomScale.
            int newZoomLevel = Math.min(view.clampZoom((view.documentScaleX * view.viewWidth) / bodyW), view.maxZoomScale);
            int xL = view.scaleX(bodyL, bodyT, newZoomLevel);
            int xR = view.scaleX(bodyR, bodyT, newZoomLevel);
            int yT = view.scaleY(bodyT, newZoomLevel);
            int yB = view.scaleY(bodyB, newZoomLevel);
            int targetScrollX = (xL + xR - view.viewWidth) / 2;
            int zoomHeight = view.viewHeight - view.toolbarOffset;
            // The visible height excludes toolbarOffset; a block that fits is centred, while a
            // taller one centres on the tapped row but stays within the block.
            int targetScrollY = yB - yT <= zoomHeight ? (yT + yB - zoomHeight) / 2 : AppUtils2.clampInt(view.scaleY(documentY, newZoomLevel) - (zoomHeight / 2), yT, yB - zoomHeight);
            int targetScrollX2 = AppUtils2.clampInt(targetScrollX, 0, newZoomLevel - view.viewWidth);
            int targetScrollY2 = AppUtils2.clampInt(targetScrollY - view.toolbarOffset, -view.topInset, view.clampScrollY(newZoomLevel));
            // Double-tapping a block that is already fitted, with the page zoomed above fit-width
            // and within a fifth of the view of the target on both axes, zooms back out instead of
            // zooming again.
            if (newZoomLevel == view.zoomLevel && view.clampZoom(view.viewWidth) < view.zoomLevel && Math.abs(view.scrollX - targetScrollX2) < view.viewWidth / 5 && Math.abs(view.scrollY - targetScrollY2) < zoomHeight / 5) {
                view.zoomToCurrentCenter();
            } else {
                view.zoomTo(newZoomLevel, targetScrollX2, targetScrollY2 + view.toolbarOffset, true);
            }
        } else if (view.maxZoomScale > view.zoomLevel) {
            view.zoomTo(view.maxZoomScale, view.scaleX(documentX, documentY, view.maxZoomScale) - (view.viewWidth / 2), view.scaleY(documentY, view.maxZoomScale) - (view.viewHeight / 2), true);
        } else if (view.clampZoom(view.viewWidth) < view.zoomLevel) {
            view.zoomToCurrentCenter();
        }
        return true;
    }

    /**
     * Starts a fling from the current scroll position with negated finger velocities, zeroing
     * either axis below minFlingVelocity. If the snap has not released and the view lies within
     * snapSlop of the column's scroll range, X is limited to that range so the fling stays on the
     * column.
     */
    @Override // android.view.GestureDetector.OnGestureListener
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        clearPendingLink();
        this.flung = true;
        this.overscroll.fling(velocityY);
        int atX = this.view.scrollX;
        int atY = this.view.scrollY;
        int velocityXInt = (int) (-velocityX);
        int velocityYInt = (int) (-velocityY);
        int scoDocWidth = this.view.getScrollRange();
        int under = -this.view.topInset;
        int scrDocHeight = this.view.getScrollHeight();
        scroller.flingScroller.abortAnimation();
        if (Math.abs(velocityXInt) < scroller.minFlingVelocity) {
            velocityXInt = 0;
        }
        if (Math.abs(velocityYInt) < scroller.minFlingVelocity) {
            velocityYInt = 0;
        }
        int xLo = 0;
        int xHi = scoDocWidth;
        // Keep the fling inside the text column when the view is close to it.
        if (!scroller.snapReleased) {
            int snapLeft = scroller.snapLeft;
            int snapRight = scroller.snapRight;
            if (snapLeft < snapRight) {
                int snapLo = Math.max(0, Math.min(snapLeft, snapRight - scroller.viewportWidth));
                int snapHi = Math.min(scoDocWidth, Math.max(scroller.snapLeft, scroller.snapRight - scroller.viewportWidth));
                if (snapLo <= atX + scroller.snapSlop && atX - scroller.snapSlop <= snapHi) {
                    xLo = snapLo;
                    xHi = snapHi;
                }
            }
        }
        scroller.reset();
        // Each axis gets a pad of a ninth of its range per velocityUnit of speed, e.g. 3 units
        // over a 900 px range gives 300; extendBounds receives the pad and bound arrays before
        // fling uses them, and the stored target is clamped back to the plain range.
        int xt = velocityXInt / scroller.velocityUnit;
        int yt = velocityYInt / scroller.velocityUnit;
        int xPad = (Math.abs(xt) * (xHi - xLo)) / 9;
        int yPad = (Math.abs(yt) * (scrDocHeight - under)) / 9;
        int[] xFlingBounds = {xLo, xHi};
        int[] yFlingBounds = {under, scrDocHeight};
        scroller.forward[0] = scroller.extendBounds(xt, xFlingBounds, xPad);
        scroller.forward[1] = scroller.extendBounds(yt, yFlingBounds, yPad);
        scroller.flingScroller.fling(atX, atY, velocityXInt, velocityYInt, xFlingBounds[0], xFlingBounds[1], yFlingBounds[0], yFlingBounds[1]);
        scroller.target[0] = scroller.clamp(xLo, xHi, scroller.flingScroller.getFinalX());
        scroller.target[1] = scroller.clamp(under, scrDocHeight, scroller.flingScroller.getFinalY());
        this.scrollStopped = false;
        applyScrollFrame();
        VerticalFlingEvent.postFling(velocityY);
        return true;
    }

    /**
     * Does nothing before a view is attached or during a double tap. The native context-menu info
     * at the point is offered to the delegate first. If there is none or the delegate declines, a
     * menu request is shown only when hasSelectionText finds text at the document point. Any
     * Throwable is caught here, so none reaches the gesture detector.
     */
    @Override // android.view.GestureDetector.OnGestureListener
    public void onLongPress(MotionEvent e) {
        try {
            if (this.view == null || this.doubleTapped) {
                return;
            }
            if (this.suppressPress) {
                // Clearing the flag first keeps onShowPress from returning early, so a touch that
                // began during motion still gets press feedback.
                this.suppressPress = false;
                onShowPress(e);
            }
            if (this.tapPending) {
                this.tapPending = false;
            }
            int docX = Math.round(this.view.scrollX + e.getX());
            int docY = Math.round(this.view.scrollY + e.getY());
            OBMLView obmlView = this.view;
            BrowserContextMenuInfo info = obmlView.nativeGetContextMenuInfo(obmlView.nativeDocument, docX, docY, this.view.zoomLevel);
            if (info == null || !this.view.delegate.showContextMenu(info)) {
                OBMLView.clearFocusedLink();
                int lX = this.view.getDocumentX(docX, docY, this.view.zoomLevel);
                int lY = this.view.getDocumentY(docY, this.view.zoomLevel);
                if (this.view.hasSelectionText(lX, lY)) {
                    OBMLView obmlView2 = this.view;
                    OBMLView.clearFocusedLink();
                    obmlView2.delegate.showContextMenu(new ContextMenuRequest(obmlView2, lX, lY));
                }
            }
            this.view.commitTextBox();
        } catch (Throwable t) {
        }
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public boolean onScale(ScaleGestureDetector detector) {
        int latestScale = this.view.clampZoom(Math.round(this.startZoom * this.zoomScale * detector.getScaleFactor()));
        this.zoomScale = (float) latestScale / this.startZoom;
        int atX = Math.round((this.focusDocX * this.zoomScale) - detector.getFocusX());
        this.view.zoomTo(latestScale, atX, Math.round((this.focusDocY * this.zoomScale) - detector.getFocusY()) + this.view.toolbarOffset, false);
        return true;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Records the starting zoom and the focus position in scrolled pixels at that zoom.
        clearPendingLink();
        this.zoomScale = 1.0f;
        this.startZoom = this.view.zoomLevel;
        this.focusDocX = this.view.scrollX + detector.getFocusX();
        this.focusDocY = this.view.scrollY + detector.getFocusY();
        return true;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public void onShowPress(MotionEvent ev) {
        // Skips press feedback for touches that only stopped motion.
        if (this.suppressPress) {
            return;
        }
        OBMLView obmlView = this.view;
        OBMLView.nativeOnShowPress(obmlView.nativeDocument, Math.round(this.view.scrollX + ev.getX()), Math.round(this.view.scrollY + ev.getY()), this.view.zoomLevel);
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public boolean onSingleTapConfirmed(MotionEvent ev) {
        try {
            if (this.tapPending) {
                this.tapPending = false;
                if (this.suppressPress) {
                    OBMLView.clearFocusedLink();
                } else {
                    int docX = Math.round(this.view.scrollX + ev.getX());
                    int docY = Math.round(this.view.scrollY + ev.getY());
                    OBMLView obmlView = this.view;
                    if (obmlView.textBox.isEditing()) {
                        obmlView.commitTextBox();
                    }
                    obmlView.textBoxState = null;
                    if (!OBMLView.nativeSelectionHasText(obmlView.nativeDocument)) {
                        obmlView.nativeOnTap(obmlView.nativeDocument, docX, docY, obmlView.zoomLevel);
                    }
                }
            }
        } catch (Throwable t) {
        }
        return true;
    }

}
