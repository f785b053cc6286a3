package unnamed;

import android.view.View;

/**
 * A listener of NormalVideoControl that keeps a bar (such as a toolbar) in step with the
 * controls: the control hides the bar with its controls and calls onStateChanged when the
 * controls are shown again or the play state changes.
 */
public class VideoControlsListener implements NormalVideoControl.Listener {
    public final View view;

    public VideoControlsListener(View view) {
        this.view = view;
    }

    public void onStateChanged() {
        onControlsShown();
    }

    @Override
    public void onControlsShown() {
        view.setVisibility(View.VISIBLE);
    }
}
