/*
 * Wraps a view's ViewPropertyAnimator in a fluent builder that holds the view only weakly. Each
 * setter looks the view up again, does nothing once it has been collected, and returns this so
 * calls chain. Listeners are adapted so their callbacks receive the view rather than the Animator.
 * The update listener is installed only on KitKat and later.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewAnimatorCompat {
    /**
     * A weak reference keeps this builder from holding the view in memory after nothing else
     * refers to it.
     */
    public WeakReference<View> viewRef;

    public Runnable endAction = null;

    public Runnable startAction = null;

    public int pendingId = -1;

    public ViewAnimatorCompat(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public ViewAnimatorCompat alpha2(float value) {
        final View view = this.viewRef.get();
        if (view != null) {
            // Every call to view.animate() returns the view's single animator, so values set
            // through separate calls join one animation that the framework starts on its own.
            view.animate().alpha(value);
        }
        return this;
    }

    public void cancel2() {
        View view = this.viewRef.get();
        if (view != null) {
            // If a listener was set through setListener2, cancelling delivers onAnimationCancel to
            // it with this view.
            view.animate().cancel();
        }
    }

    public ViewAnimatorCompat setDuration2(long j) {
        View view = this.viewRef.get();
        if (view != null) {
            view.animate().setDuration(j);
        }
        return this;
    }

    public ViewAnimatorCompat setListener2(AnimationListener listener) {
        final View view = this.viewRef.get();
        if (view != null) {
            applyListener(view, listener);
        }
        return this;
    }

    /**
     * The animator keeps a single listener, so each call replaces the previous one, and a null
     * listener clears it.
     */
    public final void applyListener(final View view, final AnimationListener listener) {
        if (listener != null) {
            view.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onAnimationCancel(view);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(view);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart(view);
                }
            });
        } else {
            view.animate().setListener(null);
        }
    }

    public ViewAnimatorCompat setUpdateListener2(UpdateListener updateListener) {
        View view = this.viewRef.get();
        // ViewPropertyAnimator.setUpdateListener exists only from API 19 (KitKat). On older
        // devices, or with no view, only the chained return happens.
        if (!(view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)) {
            // Only a ContainerHost.InvalidateListener works here, because the cast runs on every
            // frame. The listener's own methods are never called; its host container's parent is
            // simply redrawn. A null argument clears the update listener.
            view.animate().setUpdateListener(updateListener != null ? new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Redraw the parent of the host's container on every animation frame.
                    ((View) ((ContainerHost.InvalidateListener) updateListener).host.container.getParent()).invalidate();
                }
            } : null);
        }
        return this;
    }

    public ViewAnimatorCompat translationY2(float value) {
        View view = this.viewRef.get();
        if (view != null) {
            view.animate().translationY(value);
        }
        return this;
    }
}
