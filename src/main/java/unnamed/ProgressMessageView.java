/*
 * Drives a progress screen's wave logo, message and button. setProgress snaps the requested level
 * down to a threshold and animates toward it. If the wave still reads below that target, it
 * schedules pendingUpdate, which nudges the wave up by 0.02 each second until it reaches the
 * target. The main handler holds that runnable, so setProgress and onDestroy remove it before
 * posting again or when the screen goes away.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import com.opera.mini.pro.R;
import com.opera.android.custom_views.WaveView;

import java.util.Collections;
import java.util.List;

public class ProgressMessageView extends InstallLayoutAnimator {
    public final WaveView waveView;
    public TextView buttonView;
    /**
     * Ascending snap points for setProgress; the backward scan there relies on this order.
     */
    public float[] thresholds = {0f, 0.5f, 1.0f};

    public ProgressMessageView(View view, float idleWaveLevel) {
        super(view, R.id.message);

        buttonView = (TextView) view.findViewById(com.opera.mini.pro.R.id.button);
        waveView = (WaveView) view.findViewById(com.opera.mini.pro.R.id.opera_logo);
        // Starts the wave at the caller-supplied idle level before any progress arrives.
        waveView.setProgress(idleWaveLevel);
    }

    @Override
    public void showSuccess(Runnable task, boolean forceReady) {
        task.run();
    }

    @Override
    public void hideProgress() {
        waveView.animateTo(0f, 800, true);
    }

    @Override
    public void showError(View.OnClickListener buttonListener,
                          String message, String buttonText,
                          boolean messageFocusable, boolean buttonFocusable) {
        bindTextView(titleView, null,
                message, buttonFocusable);
        bindTextView(buttonView, buttonListener,
                buttonText, buttonFocusable);
    }

    @Override
    public void showProgress() {
        waveView.setProgress(0.15f);
    }

    @Override
    public void setProgress(float p) {
        // Snap down to the highest threshold not above p
        for (int i = thresholds.length; --i >= 0; ) {
            float t = thresholds[i];
            if (p >= t) {
                p = t;
                break;
            }
        }
        waveView.animateTo(p, 1000, false);
        // Drops any earlier ramp so that only one chain of pendingUpdate posts runs at a time.
        MainThread.mainHandler.removeCallbacks(pendingUpdate);
        pendingUpdate.level = p;
        // The slow ramp starts only while the wave reports a level below the new target.
        if (waveView.getProgress() < pendingUpdate.level) {
            MainThread.postDelayed(pendingUpdate, 1000L);
        }
    }

    @Override
    public void resume() {
        waveView.setProgress(0.15f);
    }

    @Override
    public void reset() {
        buttonView.setVisibility(View.GONE);
    }

    @Override
    public List<Animator> getTransitionAnimators() {
        // Fades the button from full to zero opacity over 750 ms, but only when it is visible.
        return buttonView.getVisibility() == View.VISIBLE
                ?
                Collections.singletonList(
                        AnimationUtils2.createAlphaAnimator(buttonView, 1.0f, 0.0f, 750L, 0L))
                :
                Collections.<Animator>emptyList();
    }

    @Override
    public void onDestroy() {
        MainThread.mainHandler.removeCallbacks(pendingUpdate);
    }

    public final WaveRunnable pendingUpdate = new WaveRunnable();

    public class WaveRunnable implements Runnable {
        public float level;


        @Override
        public void run() {
            float currentLevel = waveView.getProgress();
            if (currentLevel >= level) {
                return;
            }
            currentLevel = Math.min(level, currentLevel + 0.02f);
            waveView.animateTo(currentLevel, 850, false);
            MainThread.postDelayed(this, 1000L);
        }
    }
}
