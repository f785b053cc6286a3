package unnamed;

import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The inactive and playing mask views of the view holders that share one key, with the state
 * they show and the animations running on them.
 */
public class MaskGroup {
    public final List<View> inactiveMasks = new ArrayList<>();
    public final List<View> playingMasks = new ArrayList<>();
    public boolean inactive;
    public boolean playing;
    public Animator inactiveAnimator;
    public Animator playingAnimator;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Shows the group's state on all of its masks at once. */
    public final Runnable updateRunnable = this::applyState;

    public void cancelAnimations() {
        if (inactiveAnimator != null) {
            inactiveAnimator.cancel();
            inactiveAnimator = null;
        }
        if (playingAnimator != null) {
            playingAnimator.cancel();
            playingAnimator = null;
        }
    }

    /** The selected group hides its inactive masks. */
    public void setSelected(boolean selected) {
        inactive = selected;
        update();
    }

    /** The playing masks show while the group's video is held (suspended) elsewhere. */
    public void setPaused(boolean paused) {
        playing = paused;
        update();
    }

    private void update() {
        cancelAnimations();
        handler.removeCallbacks(updateRunnable);
        handler.post(updateRunnable);
    }

    /** Masks that are shown sit at 0.9 alpha, hidden ones at 0 and gone, as ItemMaskTracker sets new ones. */
    public void applyState() {
        for (View mask : inactiveMasks) {
            show(mask, !inactive);
        }
        for (View mask : playingMasks) {
            show(mask, playing);
        }
    }

    private static void show(View mask, boolean visible) {
        mask.setAlpha(visible ? 0.9f : 0.0f);
        mask.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
