package unnamed;

import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.opera.android.rateus.HintService;
import com.opera.mini.pro.R;

/**
 * Runs when the rate-us hint has faded in: slides the hint's card down the overlay (HintAnimatorListener),
 * unless it is already being dismissed.
 */
public final class FadeInRunnable implements Runnable {
    public final HintService service;

    public FadeInRunnable(HintService service) {
        this.service = service;
    }

    @Override
    public void run() {
        View view = service.hintView;
        if (view == null || service.dismissing) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.play(HintService.createAnimator(0f, 1f, 400, new AccelerateDecelerateInterpolator(),
                new HintAnimatorListener(service, view.findViewById(R.id.rate_hint))));
        service.animatorSet = set;
        set.start();
    }
}
