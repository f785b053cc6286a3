/*
 * Shows the delegate's action-mode popup at the top, filling horizontally, then reveals the action
 * mode view either by fading its alpha from 0 to 1 or at once.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegateImpl;

public class ShowPopupRunnable implements Runnable {

    public final AppCompatDelegateImpl delegate;

    public ShowPopupRunnable(AppCompatDelegateImpl delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        final AppCompatDelegateImpl delegate = this.delegate;
        delegate.mActionModePopup.showAtLocation(delegate.mActionModeView, Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        // Ends any fade in progress before the alpha is set below.
        delegate.endOnGoingFadeAnimation();
        if (delegate.shouldAnimateActionModeView()) {

            // Starts fully transparent so the fade runs from 0 to 1.
            delegate.mActionModeView.setAlpha(0f);

            ViewAnimatorCompat animator = ExternalAppChecker.animate(delegate.mActionModeView);
            animator.alpha2(1f);
            // Stored on the delegate so the end callback can find it and later calls can end it.
            delegate.mFadeAnim = animator;
            ViewAnimatorCompat fadeAnimation = delegate.mFadeAnim;
            ViewAnimatorListener listener = new ViewAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {
                    delegate.mActionModeView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(View view) {
                    // On finish, forces full opacity, detaches the listener and clears the
                    // delegate's reference to the animator.
                    delegate.mActionModeView.setAlpha(1f);
                    delegate.mFadeAnim.setListener2(null);
                    delegate.mFadeAnim = null;
                }
            };
            // Attach the listener only while the animated view is still referenced
            View view = fadeAnimation.viewRef.get();
            // If the view has already been released, no listener is attached, so the visibility
            // and cleanup callbacks never run.
            if (view != null) {
                fadeAnimation.setListenerInternal(view, listener);
            }
        } else {
            // With no animation, the view is shown fully opaque straight away.
            delegate.mActionModeView.setAlpha(1f);
            delegate.mActionModeView.setVisibility(View.VISIBLE);
        }
    }
}
