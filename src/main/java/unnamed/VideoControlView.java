/*
 * Overlay of playback controls for a VideoView: a state button, a loading spinner, a sound icon
 * and a progress bar, all driven by a VideoCallback. attach starts an AutoHideTimer whose ticks
 * call updateProgress, and detach stops it and drops the listener. setState switches the indicator
 * views by the ordinal of the state. When built as interactive, the state button toggles play and
 * pause after asking the ControlsController, and taps are passed to that controller to show or
 * hide it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.opera.android.news.social.widget.FitsSystemWindowRelativeLayout;
import com.opera.android.news.social.widget.VideoView;
import com.opera.mini.pro.R;

public class VideoControlView extends FitsSystemWindowRelativeLayout implements PlayerControls {
    public PlayerControls.VideoCallback callback;

    public View stateView;
    public ProgressBar loadingView;
    public TextView timeTips;
    public ProgressBar progressBar;
    public View voiceView;

    public boolean interactive;
    public ControlsController controller;
    public AutoHideTimer timer;

    public VideoControlView(Context context, boolean interactive) {
        super(context);

        this.interactive = interactive;

        this.timer = new AutoHideTimer();

        inflate(context, R.layout.layout_slide_video_control, this);

        stateView = findViewById(R.id.video_state);
        loadingView = (ProgressBar) findViewById(R.id.video_loading);
        timeTips = (TextView) findViewById(R.id.video_tips_time);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        voiceView = findViewById(R.id.video_voice);

        if (this.interactive) {
            // Nothing happens without a callback or without a controller; a controller returning
            // true from interceptPause or interceptStart keeps the callback from being called.
            stateView.setOnClickListener(v -> {
                if (callback == null) {
                    return;
                }

                if (callback.isPlaying()) {
                    if (controller != null && !controller.interceptPause()) {
                        callback.pause();
                    }
                } else {
                    if (controller != null && !controller.interceptStart()) {
                        callback.play();
                    }
                }
            });
        }
    }

    @Override
    public void singleTap() {
        if (controller != null) {
            controller.show();
        }
    }

    @Override
    public void doubleTap() {
        if (controller != null) {
            controller.hide();
        }
    }

    @Override
    public void attach(VideoView videoView) {
        this.timer.listener = () -> {
            // update position
            if (callback != null) {
                updateProgress();
            }
        };
        this.timer.start();

        // Without a callback, the view starts in the IDLE layout.
        setState(callback == null ? PlayerControls.PlayState.IDLE : callback.getState());
    }

    @Override
    public void detach(VideoView videoView) {
        this.timer.stop();
        // After detach, timer ticks no longer reach this view's updateProgress.
        this.timer.listener = null;
    }

    @Override
    public void setCallback(PlayerControls.VideoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setDuration(long position) {

    }

    @Override
    public void setState(PlayerControls.PlayState state) {
        // Branches on ordinal position, so reordering the PlayState constants changes which layout
        // each state gets. Ordinal 2 and any ordinal above 7 take the default branch, which leaves
        // voiceView as it was.
        switch (state.ordinal()) {
            case 0: {
                stateView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                voiceView.setVisibility(GONE);
                break;
            }
            case 1: {
                stateView.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                voiceView.setVisibility(VISIBLE);
                break;
            }
            case 3: {
                // Reads callback.isPaused, so a callback must be set before a state with ordinal 3
                // arrives.
                loadingView.setVisibility(callback.isPaused() ? GONE : VISIBLE);
                stateView.setVisibility(GONE);
                voiceView.setVisibility(VISIBLE);
                break;
            }
            case 4:
            case 5:
            case 6:
            case 7: {
                loadingView.setVisibility(GONE);
                stateView.setVisibility(VISIBLE);
                voiceView.setVisibility(GONE);
                break;
            }
            default: {
                loadingView.setVisibility(GONE);
                stateView.setVisibility(VISIBLE);
                break;
            }
        }
    }

    public void updateProgress() {
        if (callback == null) {
            return;
        }

        // Percent played, with a zero duration giving 0 instead of dividing by zero; a position of
        // 30000 with a duration of 120000 gives 25.
        int progress = callback.getDuration() == 0 ? 0 : (int) (callback.getPosition() * 100 / callback.getDuration());
        // The buffered share is shown as the secondary progress.
        progressBar.setSecondaryProgress(callback.getBufferPercentage());
        progressBar.setProgress(progress);
    }
}
