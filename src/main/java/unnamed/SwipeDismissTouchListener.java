/*
 * Lets the user swipe list rows sideways: on touch down it finds the row under the finger, on move
 * it drags and fades the row once the gesture is clearly horizontal, and on release it either
 * slides the row off or snaps it back. A dismissed row passes through two stages, first a
 * DismissAnimatorListener while it slides out, then a PendingAnimation while
 * ViewAnimations.collapse runs, and cancelPendingDismisses flags both. Per-gesture state (down
 * point, view, item, position, velocity tracker, swiping flag) lives in fields that
 * resetTouchState clears when a gesture ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SwipeDismissTouchListener implements View.OnTouchListener {
    public class DismissAnimatorListener extends AnimatorListenerAdapter {
        /**
         * Registers itself in pendingDismissListeners when created, so cancelPendingDismisses can
         * flag the slide-out while it runs.
         */
        public final DismissData dismissData;
        public boolean cancelled;
        public DismissAnimatorListener(DismissData dismissData) {
            this.dismissData = dismissData;
            pendingDismissListeners.add(this);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            pendingDismissListeners.remove(this);
            if (!this.cancelled) {
                Animator animator = ViewAnimations.collapse(dismissData.view, animationDuration,
                        new DismissCompletionListener(SwipeDismissTouchListener.this));
                pendingAnimations.add(new PendingAnimation(dismissData, animator));
            } else {
                activeDismissCount--;
            }
        }
    }

    public class PendingAnimation implements Comparable {
        public final DismissData dismissData;
        public final Animator animator;
        public boolean cancelled;

        public PendingAnimation(DismissData dismissData, Animator animator) {
            this.dismissData = dismissData;
            this.animator = animator;
        }

        @Override
        public int compareTo(Object other) {
            SwipeDismissTouchListener.PendingAnimation animation = (SwipeDismissTouchListener.PendingAnimation) other;
            return animation.dismissData.position - this.dismissData.position;
        }
    }

    // Fixed properties
    public ListView listView;
    public DismissCallbacks callbacks;
    public int touchSlop;
    public int minFlingVelocity;
    public int maxFlingVelocity;
    public long animationDuration;

    // Transient properties
    public List<DismissAnimatorListener> pendingDismissListeners;
    /**
     * Raised by one for each dismiss started on release, and lowered when a slide-out ends
     * cancelled.
     */
    public int activeDismissCount;
    public List<PendingAnimation> pendingAnimations;
    public PointF downPoint;
    public View downView;
    public Object downItem;
    /**
     * Stays -1 while no row is under the gesture.
     */
    public int downPosition;
    /**
     * While true, a new touch down is ignored and move events are not tracked.
     */
    public boolean paused;
    public VelocityTracker velocityTracker;
    /**
     * Set once a move passes the horizontal-swipe test; release and cancel animate the row only
     * when it is set.
     */
    public boolean swiping;
    public final Rect hitRect = new Rect();
    public final int[] listLocation = new int[2];
    public int viewWidth = 1; // 1 and not 0 to prevent dividing by zero
    /**
     * Units passed to computeCurrentVelocity, read from a resource; the velocities checked on
     * release are in these units.
     */
    public final int velocityUnits;

    public SwipeDismissTouchListener(ListView listView, DismissCallbacks callbacks) {
        this.pendingDismissListeners = new ArrayList<>();
        this.activeDismissCount = 0;
        this.pendingAnimations = new ArrayList<>();
        this.downPoint = new PointF();

        ViewConfiguration configuration = ViewConfiguration.get(listView.getContext());
        this.touchSlop = configuration.getScaledTouchSlop();
        int velocityScale = listView.getContext().getResources()
                .getInteger(R.integer.swipe_min_fling_velocity_scale);
        // The platform's minimum fling velocity is multiplied by a resource scale, so with a scale
        // above 1 a dismissing fling must be faster than the system minimum.
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * velocityScale;
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.animationDuration = (long)listView.getContext().getResources()
                .getInteger(android.R.integer.config_shortAnimTime);
        this.listView = listView;
        this.callbacks = callbacks;
        this.velocityUnits = listView.getContext().getResources()
                .getInteger(R.integer.swipe_velocity_unit);
    }

    /**
     * Flags every running slide-out so its end skips the collapse, and flags and cancels every
     * recorded collapse animator.
     */
    public void cancelPendingDismisses() {
        Iterator<DismissAnimatorListener> iterator = this.pendingDismissListeners.iterator();

        while(iterator.hasNext()) {
            iterator.next().cancelled = true;
        }

        for (PendingAnimation pendingAnimation : this.pendingAnimations) {
            pendingAnimation.cancelled = true;
            pendingAnimation.animator.cancel();
        }
    }

    /**
     * Recycles the velocity tracker, which must not be used after recycling, and restores the
     * no-gesture values, including -1 for downPosition.
     */
    public final void resetTouchState() {
        if(this.velocityTracker != null) {
            this.velocityTracker.recycle();
        }

        this.velocityTracker = null;
        this.downPoint.set(0.0F, 0.0F);
        this.downView = null;
        this.downItem = null;
        this.downPosition = -1;
        this.swiping = false;
    }

    @Override
    public boolean onTouch(View viewToDismiss, MotionEvent event) {
        // Keeps reading the list width until it is at least 2, since getWidth returns 0 before the
        // list is laid out.
        if (this.viewWidth < 2) {
            this.viewWidth = this.listView.getWidth();
        }

        float deltaX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (this.paused) {
                    return false;
                }

                this.listView.getLocationOnScreen(this.listLocation);
                // Raw screen coordinates minus the list's screen position give coordinates in the
                // list's frame, which is the frame that child hit rects use.
                int downX = (int) event.getRawX() - this.listLocation[0];
                int downY = (int) event.getRawY() - this.listLocation[1];
                int childCount = this.listView.getChildCount();
                View child = null;
                for (int i = 0; i < childCount; i++) {
                    View candidate = this.listView.getChildAt(i);
                    candidate.getHitRect(this.hitRect);
                    if (this.hitRect.contains(downX, downY)) {
                        // Only the first child under the touch is considered
                        Object undismissable = candidate.getTag(R.id.undismissable_tag_key);
                        // A row tagged with Boolean true under undismissable_tag_key leaves no row
                        // to swipe; any other tag value, or no tag, keeps it swipeable.
                        if (!(undismissable instanceof Boolean) || !((Boolean) undismissable).booleanValue()) {
                            child = candidate;
                        }
                        break;
                    }
                }

                this.downView = child;
                if (this.downView != null) {
                    this.downPosition = this.listView.getPositionForView(this.downView);
                    ListAdapter adapter = this.listView.getAdapter();
                    // A position outside the adapter range, such as the -1 getPositionForView
                    // returns for a view it cannot place, drops the row, so the gesture counts as
                    // touching nothing.
                    if (this.downPosition >= 0 && this.downPosition < adapter.getCount()) {
                        this.downItem = adapter.getItem(this.downPosition);
                    } else {
                        this.downPosition = -1;
                        this.downItem = null;
                        this.downView = null;
                    }
                }

                if (this.downView != null) {
                    this.downPoint.set(event.getRawX(), event.getRawY());
                    if (this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                    }

                    this.velocityTracker = null;
                    // A fresh tracker for each gesture, fed the down event so velocity is measured
                    // from the first touch.
                    this.velocityTracker = VelocityTracker.obtain();
                    this.velocityTracker.addMovement(event);
                } else {
                    this.resetTouchState();
                }

                // The down event still goes to the touched view so it can handle the press, and
                // true is returned so the rest of the gesture arrives here.
                viewToDismiss.onTouchEvent(event);
                return true;

            case MotionEvent.ACTION_UP:
                // A release without a started swipe is left to the list.
                if (this.velocityTracker == null || !this.swiping) {
                    return false;
                }

                deltaX = event.getRawX() - this.downPoint.x;
                this.velocityTracker.addMovement(event);
                this.velocityTracker.computeCurrentVelocity(this.velocityUnits);
                float velocityX = Math.abs(this.velocityTracker.getXVelocity());
                float velocityY = Math.abs(this.velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // A row is dismissed if dragged more than half the width or flung fast enough.
                // With viewWidth 1080, a drag of 600 passes 600 > 540 and dismisses toward the
                // sign of deltaX; a drag of 300 dismisses only if horizontal velocity lies between
                // minFlingVelocity and maxFlingVelocity and exceeds vertical velocity, and then
                // the fling's direction picks the side.
                if (Math.abs(deltaX) > (float) (this.viewWidth / 2)) {
                    dismiss = true;
                    dismissRight = deltaX > 0.0F;
                } else if (((float) this.minFlingVelocity <= velocityX && velocityX <= (float) this.maxFlingVelocity && velocityY < velocityX)) {
                    dismiss = true;
                    dismissRight = this.velocityTracker.getXVelocity() > 0.0F;
                }

                if (dismiss) {
                    DismissData dismissData = new DismissData(this.downView, this.downPosition, this.downItem);
                    ++this.activeDismissCount;
                    // Slides the row one full width toward the chosen side while fading it out;
                    // the listener starts the collapse stage when this ends.
                    this.downView.animate().translationX((float) (dismissRight ? this.viewWidth : -this.viewWidth)).alpha(0.0F).setDuration(this.animationDuration).setListener(new SwipeDismissTouchListener.DismissAnimatorListener(dismissData));
                } else {
                    // Not dismissed: the row returns to zero offset and full opacity with no
                    // listener, so nothing follows.
                    this.downView.animate().translationX(0.0F).alpha(1.0F).setDuration(this.animationDuration).setListener(null);
                }

                // State is cleared only after downView has been used to start the animation.
                this.resetTouchState();
                return false;
            case MotionEvent.ACTION_CANCEL:
                if (this.velocityTracker == null) {
                    return false;
                }

                if (this.downView != null && this.swiping) {
                    // The gesture ended without a release: the row slides back and becomes opaque.
                    this.downView.animate().translationX(0.0F).alpha(1.0F).setDuration(this.animationDuration).setListener(null);
                }

                this.resetTouchState();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (this.velocityTracker != null && !this.paused) {
                    this.velocityTracker.addMovement(event);
                    deltaX = event.getRawX() - this.downPoint.x;
                    float deltaY = event.getRawY() - this.downPoint.y;
                    // The swipe starts when horizontal travel exceeds three times the vertical and
                    // the touch slop; with slop 24, dx 40 and dy 10 give 40 > 30 and 40 > 24. From
                    // then on parents may not intercept, and the list receives a copied cancel
                    // event so it stops its own handling of the gesture.
                    if (Math.abs(deltaX) > Math.abs(deltaY) * 3.0F && Math.abs(deltaX) > (float) this.touchSlop) {
                        this.swiping = true;
                        this.listView.requestDisallowInterceptTouchEvent(true);
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT | MotionEvent.ACTION_CANCEL);
                        this.listView.onTouchEvent(cancel);
                        cancel.recycle();
                    }

                    if (this.swiping) {
                        this.downView.setTranslationX(deltaX);
                        // Alpha falls linearly with drag distance and reaches 0 at half the width:
                        // with viewWidth 1080 a drag of 270 gives 1 - 540/1080 = 0.5, and drags of
                        // 540 or more clamp to 0.
                        this.downView.setAlpha(Math.max(0.0F, Math.min(1.0F, 1.0F - Math.abs(deltaX) * 2.0F / (float) this.viewWidth)));
                        return true;
                    }
                }
                break;
        }

        return false;
    }

    public interface DismissCallbacks {}
}
