/*
 * On the first click, marks the reader-mode loading content as dismissed, posts a
 * switch-to-reader-mode event and animates the content out. Three views fade, and the icon pulses
 * in scale while sliding to the middle of the root view. The animators created here are stored on
 * the content object.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.opera.android.ReaderModeLoadingViewContent;

public class ReaderModeClickListener implements View.OnClickListener {

    public final ReaderModeLoadingViewContent content;

    public ReaderModeClickListener(ReaderModeLoadingViewContent content) {
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        // Once dismissed is set, later clicks do nothing.
        if (content.dismissed) {
            return;
        }

        content.dismissed = true;
        content.shownTime = 0;

        // A fade animator that has started but is not yet running, meaning it is still in its
        // start delay, triggers animateOut(true).
        if (content.fadeAnimator != null && content.fadeAnimator.isStarted()
                && !content.fadeAnimator.isRunning()) {
            content.animateOut(true);
        }

        EventBus.dispatchEvent(new ReaderModeLoadingViewContent.SwitchToReaderModeEvent());

        content.fadeOut(content.speedIconView);
        content.fadeOut(content.labelView);
        content.fadeOut(content.readerModeButton);

        // After a 200 ms delay, the icon pulses between 1.0 and 1.2 scale every 1160 ms, repeating
        // forever.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(content.iconView, "scaleX", 1.0f, 1.2f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(content.iconView, "scaleY", 1.0f, 1.2f);

        animatorX.setDuration(1160);
        animatorY.setDuration(1160);

        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);

        animatorX.setInterpolator(LoadingPlaceholder.PULSE_INTERPOLATOR);
        animatorY.setInterpolator(LoadingPlaceholder.PULSE_INTERPOLATOR);

        content.scaleAnimatorSet = new AnimatorSet();

        content.scaleAnimatorSet.playTogether(animatorX, animatorY);
        content.scaleAnimatorSet.setStartDelay(200);
        content.scaleAnimatorSet.start();

        // Move the icon to the center of the root view
        int oX = (content.rootView.getWidth() - content.iconView.getMeasuredWidth()) / 2 - content.iconView.getLeft();
        // The offsets move the icon's measured box to the center. For example, root width 1000,
        // icon width 100 and left 50 give oX = 450 - 50 = 400.
        int oY = (content.rootView.getHeight() - content.iconView.getMeasuredHeight()) / 2 - content.iconView.getTop();

        content.alphaAnimator = content.iconView.animate()
                .setDuration(290)
                .setStartDelay(200)
                .setInterpolator(Interpolators2.TRANSLATION)
                .translationX(oX)
                .translationY(oY);

        content.alphaAnimator.start();
    }
}
