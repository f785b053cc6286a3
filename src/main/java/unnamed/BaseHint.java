/*
 * Shows a hint view in its own translucent, non-focusable sub-panel window above an activity and
 * fades it in and out. attach registers the attached objects on the EventBus, adds the container
 * window holding the view, fades it in and posts postShow one second later. hide fades out and
 * then removes the window, while detach removes it at once. A non-null container is the visibility
 * state, currentAnimator is the running fade and is cancelled at the start of every transition,
 * and every method casts this to HintView, so concrete hints must be HintViews.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.opera.android.hints.Hint;

import java.util.List;

/**
 * Base class for hint implementations.
 */
public abstract class BaseHint implements Hint {

    /**
     * Root of the hint window; a touch the hint's own views don't consume is passed on to the host
     * activity, so the area around the hint still reacts.
     */
    public static class HintContainerLayout extends FrameLayout {
        public Activity host;

        public HintContainerLayout(Activity activity) {
            super(activity);
            host = activity;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            return super.dispatchTouchEvent(ev) || host.dispatchTouchEvent(ev);
        }
    }

    /**
     * The running fade, or null; its own end listener clears it, and any new transition cancels it
     * first.
     */
    public Animator currentAnimator;

    /**
     * Registered on attach and unregistered on hide or detach, after which the list is emptied, so
     * a later attach registers nothing unless the list is filled again.
     */
    public List<Object> attachedObjects;

    /**
     * Set only while the hint window is added to the window manager; isVisible reads it.
     */
    public ViewGroup container;

    public WindowManager windowManager;

    /**
     * A HintShownRunnable posted one second after attach; if it is still set when the window is
     * removed, a HintCanceledEvent is sent instead of a HintHiddenEvent.
     */
    public Runnable postShow;

    public boolean enabled = true;

    public int priority = 1;

    public View.OnTouchListener touchListener;

    /**
     * When set, hide runs postShow synchronously before fading out.
     */
    public boolean runPostHide;

    @Override
    public boolean canShow() {
        return enabled;
    }

    @Override
    public void setPaused(boolean paused) {
        this.enabled = paused;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    public Object createContent() {
        return null;
    }

    /**
     * Registers the attached subscribers and shows the hint view above the activity.
     *
     * @param anchor Activity to which the view is tied.
     */
    @Override
    public void attach(Activity anchor) {
        // Cancelling a running fade-out runs its end listener, which removes the old window, so
        // the visibility check below then lets the hint be attached again.
        cancelAnimation();

        // Already shown with no fade-out pending, so nothing is added twice.
        if (isVisible()) return;

        if (attachedObjects != null) {
            for (Object object : attachedObjects) {
                EventBus.register(object);
            }
        }

        HintView hintView = (HintView) this;
        View view = hintView.view;
        {
            view.setVisibility(View.VISIBLE);
            view.setOnTouchListener(touchListener);

            windowManager = (WindowManager) anchor.getSystemService(
                    Context.WINDOW_SERVICE);

            container = new HintContainerLayout(anchor);

            // A sub-panel window that may extend past the screen bounds and never takes focus, so
            // key input stays with the activity; the TRANSLUCENT format lets the alpha fade show
            // what lies beneath.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.format = PixelFormat.TRANSLUCENT;

            windowManager.addView(container, lp);

            // Add view
            container.addView(view);

            // Fades in from alpha 0; when the fade ends, ByteUtils marks the view as not hidden.
            animateAlpha(true, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator anim) {
                    super.onAnimationEnd(anim);
                    ByteUtils.setViewHidden(view, false);
                }
            });

            EventBus.dispatchEvent(new HintAttachedEvent(this));

        }
        // Posted on the hint's own view to run one second later; the reference is kept so removal
        // can choose between the canceled and hidden events.
        postShow = new HintShownRunnable(this);
        hintView.view.postDelayed(postShow, 1000L);
    }

    /** A reset of the UI hides the hint. */
    @Override
    public void reset() {
        hide();
    }

    /**
     * Unregisters the attached subscribers and fades the hint view out before removing it.
     */
    public void hide() {
        // Cancelling first runs the end listener of any fade in progress, so the visibility check
        // sees the state that listener left.
        cancelAnimation();

        if (!isVisible()) return;

        if (runPostHide) {
            Runnable postShow = this.postShow;
            if (postShow != null) {
                postShow.run();
            }
        }

        // Subscribers are unregistered before the fade starts, so they get no events while the
        // view fades out.
        detachAttachedObjects();

        View view = ((HintView) this).view;
        // Cleared at once so the fading view stops passing touches to the handler.
        view.setOnTouchListener(null);

        // Fades out from alpha 1 and removes the window only when the fade ends or is cancelled;
        // until then container stays set and isVisible stays true.
        animateAlpha(false, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator anim) {
                super.onAnimationEnd(anim);
                ByteUtils.setViewHidden(view, true);
                removeWindowView();
            }
        });
    }

    /**
     * Unregisters the attached subscribers and removes the hint view at once.
     */
    @Override
    public void detach() {
        cancelAnimation();

        if (!isVisible()) return;

        detachAttachedObjects();

        View view = ((HintView) this).view;
        {
            view.setOnTouchListener(null);

            // Removed synchronously, without the fade that hide uses, and postShow is not run.
            removeWindowView();
        }
    }

    /**
     * Fades the view in or out.
     */
    public final void animateAlpha(boolean show, final AnimatorListenerAdapter listener) {
        // Ending the previous fade first, which runs its end listeners, keeps a single animator
        // current at a time.
        cancelAnimation();

        final View view = ((HintView) this).view;
        if (show) {
            currentAnimator = ObjectAnimator.ofFloat(view, "alpha",
                    new float[]{0.0f, 1.0f});
        } else {
            currentAnimator = ObjectAnimator.ofFloat(view, "alpha",
                    new float[]{1.0f, 0.0f});
        }
        HintView hintView = (HintView) this;
        currentAnimator.setDuration(hintView.animationDuration);

        // Added before the caller's listener, so currentAnimator is already null when that
        // listener runs, including after a cancel.
        currentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                currentAnimator = null;
            }
        });
        currentAnimator.addListener(listener);
        currentAnimator.start();
    }

    public final void cancelAnimation() {
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
    }

    /**
     * Accepts every priority by default.
     */
    public boolean updatePriority(int priority) {
        return true;
    }

    @Override
    public boolean isVisible() {
        return container != null;
    }

    /**
     * Unregisters quietly and empties the list, so a second call does nothing.
     */
    public final void detachAttachedObjects() {
        if (attachedObjects != null) {
            for (Object object : attachedObjects) {
                EventBus.unregisterQuietly(object);
            }
            attachedObjects.clear();
        }
    }

    /**
     * Events are sent even when no window was present: a still-set postShow selects
     * HintCanceledEvent over HintHiddenEvent, and HintDetachedEvent follows in both cases.
     */
    public final void removeWindowView() {
        if (container != null) {
            windowManager.removeView(container);

            windowManager = null;

            container = null;
        }

        if (postShow != null) {
            postShow = null;
            EventBus.dispatchEvent(new HintCanceledEvent(this));
        } else {
            EventBus.dispatchEvent(new HintHiddenEvent(this));
        }

        EventBus.dispatchEvent(new HintDetachedEvent(this));
    }
}
