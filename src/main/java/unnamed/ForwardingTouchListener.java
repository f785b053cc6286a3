package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * Forwards touch events from a view to a popup's list once a drag out of the view
 * or a long press starts forwarding.
 */
public abstract class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    public final View view;
    public boolean forwarding;
    public int activePointerId;
    public Runnable longPressRunnable;
    public Runnable tapRunnable;

    public final float touchSlop;
    public final int longPressTimeout;
    public final int tapTimeout;
    public final int[] tmpLocation = new int[2];

    public ForwardingTouchListener(View view) {
        this.view = view;
        // The view is made long-clickable here, and LongPressRunnable starts forwarding only when
        // the view is not long-clickable.
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);

        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();
        // The forwarding delay lies halfway between the tap timeout and the system long-press
        // timeout, e.g. (100 + 500) / 2 = 300 ms.
        longPressTimeout = (tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
    }

    /**
     * Returns the popup to which touch events should be forwarded.
     *
     * @return the popup to which touch events should be forwarded
     */

    public abstract ListPopup getPopup();

    /**
     * Called when forwarding would like to start.
     *
     * @return true if forwarding should continue
     */
    public abstract boolean onForwardingStarted();

    /**
     * Called when forwarding would like to stop.
     * <p>
     * By default, this method dismisses the popup returned by
     * {@link #getPopup()}.
     *
     * @return true if forwarding should be stopped
     */
    public boolean dismissPopup() {
        ListPopup popup = getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final boolean wasForwarding = forwarding;
        final boolean forwarding;
        if (wasForwarding) {
            // While forwarding, it stops only when the popup stops consuming and dismissPopup
            // agrees; dismissPopup returning false keeps it going.
            forwarding = onTouchForwarded(event) || !dismissPopup();
        } else {
            forwarding = onTouchObserved(event) && onForwardingStarted();
            if (forwarding) {
                // Make sure the view stops receiving touch events.
                final long now = SystemClock.uptimeMillis();
                // A synthetic cancel ends the view's own gesture handling, so it does not also
                // treat the sequence as a press or click.
                final MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                view.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
        }

        this.forwarding = forwarding;
        // The event that ends forwarding is still reported as consumed, so the view never sees a
        // stray tail of the gesture.
        return forwarding || wasForwarding;
    }

    /**
     * Handles forwarded events and determines whether to stop forwarding.
     *
     * @param event a motion event that occurred within the bounds of the view
     * @return {@code true} to continue forwarding, {@code false} to stop
     *         forwarding
     */
    private boolean onTouchForwarded(MotionEvent event) {
        boolean consume = false;
        final View src = view;
        final ListPopup popup = getPopup();
        if (popup != null && popup.isShowing()) {
            final ListView dst = (ListView) popup.getListView();
            if (dst != null && dst.isShown()) {
                // Create a copy of the event so we can modify it.
                final MotionEvent dstEvent = MotionEvent.obtainNoHistory(event);

                // Convert the motion event into the popup's coordinate system.
                final int[] coords = tmpLocation;
                // Offsetting by the source's screen position and then subtracting the list's turns
                // view-local coordinates into list-local ones.
                src.getLocationOnScreen(coords);
                dstEvent.offsetLocation(coords[0], coords[1]);
                dst.getLocationOnScreen(coords);
                dstEvent.offsetLocation(-coords[0], -coords[1]);

                consume = dst.forwardTouch(dstEvent, this.activePointerId);
                // The copy is recycled here; the original event still belongs to the caller.
                dstEvent.recycle();

                final int action = event.getActionMasked();
                // Up and cancel end forwarding even when the list consumed them, since the gesture
                // is over.
                if (!consume || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    consume = false;
                }
            }
        }
        return consume;
    }

    /**
     * Handles events that should not be forwarded and tries to determine
     * whether events at similar positions should be forwarded.
     *
     * @param event a motion event that occurred within the bounds of the view
     * @return {@code true} to start forwarding motion events
     */
    private boolean onTouchObserved(MotionEvent event) {
        final View src = view;
        if (!src.isEnabled()) {
            return false;
        }

        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // Only the first pointer is tracked; moves of other pointers are ignored.
            this.activePointerId = event.getPointerId(0);
            if (this.longPressRunnable == null) {
                this.longPressRunnable = new DisallowInterceptRunnable();
            }
            // The runnable built as DisallowInterceptRunnable is stored in longPressRunnable and
            // fires after the tap timeout, while the one built as LongPressRunnable is stored in
            // tapRunnable and fires after the longer delay; the field names are swapped relative
            // to the classes.
            src.postDelayed(this.longPressRunnable, tapTimeout);
            if (this.tapRunnable == null) {
                this.tapRunnable = new LongPressRunnable();
            }
            src.postDelayed(this.tapRunnable, longPressTimeout);
            break;
        case MotionEvent.ACTION_MOVE:
            final int activePointerId = this.activePointerId;
            final int pointerIndex = event.findPointerIndex(activePointerId);
            // A negative index means the tracked pointer is not in this event, so the move is
            // ignored.
            if (pointerIndex >= 0) {
                final float x = event.getX(pointerIndex);
                final float y = event.getY(pointerIndex);

                // Has the pointer moved outside of the view?
                if (!isPointerInside(x, y)) {
                    // Allow the parent to intercept touch events.
                    cancelRunnables();
                    // Leaving the view (plus touch slop) is what starts forwarding, and the parent
                    // is kept from taking the gesture.
                    src.getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            cancelRunnables();
            break;
        case MotionEvent.ACTION_UP:
            cancelRunnables();
            break;
        }

        return false;
    }

    public final void cancelRunnables() {
        if (this.tapRunnable != null) {
            this.view.removeCallbacks(this.tapRunnable);
        }
        if (this.longPressRunnable != null) {
            this.view.removeCallbacks(this.longPressRunnable);
        }
    }

    private boolean isPointerInside(float x, float y) {
        final float slop = this.touchSlop;
        final View view = this.view;
        // Bounds are in the view's own coordinates, widened by the touch slop on every side.
        return x >= -slop && y >= -slop && x < view.getRight() - view.getLeft() + slop
                && y < view.getBottom() - view.getTop() + slop;
    }

    public class DisallowInterceptRunnable implements Runnable {
        @Override
        public void run() {
            final View view = ForwardingTouchListener.this.view;
            final ViewParent parent = view.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    public class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            final ForwardingTouchListener que = ForwardingTouchListener.this;
            // Both pending runnables are cancelled first, so forwarding can start only once per
            // press.
            que.cancelRunnables();
            final View view = que.view;
            if (view.isEnabled() && !view.isLongClickable()) {
                if (que.onForwardingStarted()) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    final long now = SystemClock.uptimeMillis();
                    final MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                    view.onTouchEvent(event);
                    event.recycle();
                    // The flag is set directly, so the next onTouch call goes down the forwarding
                    // branch.
                    que.forwarding = true;
                }
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        forwarding = false;
        activePointerId = -1;
        // Only longPressRunnable is removed on detach; tapRunnable is left posted.
        if (longPressRunnable != null) {
            view.removeCallbacks(longPressRunnable);
        }
    }
}
