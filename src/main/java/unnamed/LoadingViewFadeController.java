/*
 * Loading controller that only shows or hides the attached view with a 100 ms alpha fade; it never
 * reports loading and ignores load requests. attach stores the view and detach clears it. show and
 * hide do nothing while no view is attached.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.opera.android.LoadingView;
import com.opera.android.browser.Browser;

public final class LoadingViewFadeController implements LoadingView.LoadingController {

    public View loadingView;

    @Override
    public void attach(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void detach() {
        loadingView = null;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void load(String url, Browser.NavigationSource source) {

    }

    @Override
    public void show(boolean animate) {
        if (loadingView != null) {
            // The view is made visible before the fade so the alpha animation from 0 to 1 can be
            // seen.
            loadingView.setVisibility(View.VISIBLE);
            if (animate)
                ObjectAnimator.ofFloat(loadingView, "alpha", 0f, 1f)
                        .setDuration(100)
                        .start();
            else
                loadingView.setAlpha(1f);
        }
    }

    @Override
    public void hide(boolean animate, boolean success) {
        if (loadingView != null) {
            if (animate) {
                // With animation the view stays visible until the fade to 0 ends; without it the
                // view is set to GONE at once.
                ObjectAnimator animator =
                        ObjectAnimator.ofFloat(loadingView, "alpha", 1f, 0f)
                                .setDuration(100);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The view may have been detached during the fade, so it is checked again
                        // before hiding.
                        if (loadingView != null)
                            loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationStart(Animator animator) { }
                    @Override
                    public void onAnimationCancel(Animator animator) { }
                    @Override
                    public void onAnimationRepeat(Animator animator) { }
                });
                animator.start();
            } else loadingView.setVisibility(View.GONE);
        }
    }
}
