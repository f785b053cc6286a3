/*
 * Draws the overlay controls for one inline video and turns taps and seek-bar drags into calls on
 * the video callback. setState is the hub. Each state first goes to the optional page event
 * listener; if the listener doesn't take it, setState decides which of the preview, loading bar,
 * state image, control strip and completion layout show. Hides run through a posted runnable so
 * they can wait 2000 ms. A timer, whose tick listener is set in attach and cleared in detach,
 * refreshes progress. setCallback has to come before attach, or attach falls back to idle. Each
 * use casts the callback to VideoViewCallback.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.opera.android.custom_views.StylingImageView;
import com.opera.android.news.social.widget.FitsSystemWindowRelativeLayout;
import com.opera.android.news.social.widget.VideoView;
import com.opera.android.news.social.widget.VideoViewCallback;
import com.opera.mini.pro.R;

public class NormalVideoControl extends FitsSystemWindowRelativeLayout implements PlayerControls {
    public NewsFeedController player;

    public ImageView stateImage;
    public StylingImageView stateIcon;
    public StylingImageView screenIcon;
    public ProgressBar loadingBar;
    public TextView currentTimeText;
    public TextView endTimeText;
    public SeekBar seekBar;
    public ViewGroup previewLayout;
    public TextView tipsTimeText;
    public ViewStub completeLayoutStub;

    public VisibilityAnimator stateFader;
    public VisibilityAnimator controlLayoutFader;

    public Post currentItem;
    /**
     * The last state passed to setState. The play button and the tap handlers branch on it.
     */
    public PlayState playState;
    /**
     * Set by showControls and cleared by autoHideControls and the error state. singleTap toggles
     * on it.
     */
    public boolean controlsShown;
    /**
     * The completion layout. It stays null until inflateCompleteLayout runs, and each use checks
     * for null.
     */
    public View controlsView;
    /**
     * Receives this control when the completion layout is displayed.
     */
    public ResultCallback<View> viewCallback;

    public Listener listener;
    public VideoControl.PlaybackListener playbackListener;
    public PlayerControls.Listener eventListener;
    public VideoCallback videoCallback;

    public AutoHideTimer timer;

    /**
     * Hides at once. It is posted with a delay for auto-hide, and removed before each new show or
     * hide so at most one is pending.
     */
    public Runnable autoHideRunnable = () -> autoHideControls(false);

    public ControlsController controller;

    public NormalVideoControl(Context context, NewsFeedController player) {
        super(context);

        inflate(context, R.layout.layout_normal_video_control, this);

        currentTimeText = findViewById(R.id.video_current_time);
        endTimeText = findViewById(R.id.video_end_time);
        previewLayout = findViewById(R.id.video_preview_layout);
        tipsTimeText = findViewById(R.id.video_tips_time);
        controlLayoutFader = new VisibilityAnimator(findViewById(R.id.video_control_layout), VisibilityAnimator.AnimationType.Bottom);
        completeLayoutStub = findViewById(R.id.video_complete_layout);
        stateImage = findViewById(R.id.video_state);
        stateIcon = findViewById(R.id.video_ic_state);
        screenIcon = findViewById(R.id.video_ic_screen);
        loadingBar = findViewById(R.id.video_loading);
        seekBar = findViewById(R.id.video_seek);

        // Shared by the large state image and the small state icon. Each branch first asks the
        // controller whether the action is blocked, then lets playbackListener claim it, and only
        // then drives the video. Pausing also reports the current position for the shown item.
        OnClickListener onPlayButton = view -> {
            if (videoCallback == null) {
                return;
            }

            if (playState == PlayState.PLAY) {
                if (controller != null && controller.isPauseBlocked()) {
                    return;
                }
                if (playbackListener != null && playbackListener.onPlayPaused()) {
                    return;
                }
                ((VideoViewCallback) videoCallback).pauseVideo();
                if (currentItem != null) {
                    this.player.reportArticleTime(currentItem, ((VideoViewCallback) videoCallback).getPosition());
                }
            } else if (playState == PlayState.COMPLETE || playState == PlayState.FAIL) {
                if (controller != null && controller.isReplayBlocked()) {
                    return;
                }
                if (playbackListener != null && playbackListener.onPlayStarted()) {
                    return;
                }
                ((VideoViewCallback) videoCallback).replayVideo();
            } else {
                if (controller != null && controller.isPlayBlocked()) {
                    return;
                }
                // A paused video counts as a resume, and any other state here counts as a fresh
                // start.
                if (playbackListener != null && (playState == PlayState.PAUSE
                        ? playbackListener.onPlayResumed() : playbackListener.onPlayStarted())) {
                    return;
                }
                ((VideoViewCallback) videoCallback).playVideo();
            }
        };
        stateImage.setOnClickListener(onPlayButton);
        stateIcon.setOnClickListener(onPlayButton);

        screenIcon.setImageResource(R.string.glyph_video_fullscreen);
        screenIcon.setOnClickListener(button -> onFullscreenClick());

        seekBar.setOnSeekBarChangeListener(new SeekListener());

        stateFader = new VisibilityAnimator(stateImage, VisibilityAnimator.AnimationType.Alpha);

        this.player = player;
        // Stays idle until attach or setState reports the real state.
        playState = PlayState.IDLE;

        timer = new AutoHideTimer();
    }

    @Override
    public void doubleTap() {
        // Taps are ignored once playback has completed or failed, so the completion or error
        // display stays as it is.
        if (playState != PlayState.COMPLETE && playState != PlayState.FAIL) {
            if (controller != null) {
                controller.pause();
            }
        }
    }

    @Override
    public void singleTap() {
        if (playState != PlayState.COMPLETE && playState != PlayState.FAIL) {
            // Visible controls hide at once. Hidden ones are shown and, if the video is ready,
            // hide again after 2000 ms.
            if (controlsShown) {
                autoHideControls(false);
            } else {
                showControls(true);
            }
            if (controller != null) {
                controller.resume();
            }
        }
    }

    @Override
    public void setDuration(long time) {
        endTimeText.setText(TimeFormatter.formatMillis(time));
    }

    @Override
    public void attach(VideoView view) {

        // Each timer tick refreshes progress, but only while a callback is set.
        timer.listener = () -> {
            if (videoCallback != null) {
                updateProgress();
            }
        };

        // Brings the display in line with the callback's current state.
        setState(videoCallback == null ? PlayState.IDLE : ((VideoViewCallback) videoCallback).getState());
    }

    @Override
    public void setCallback(VideoCallback callback) {
        videoCallback = callback;
    }

    @Override
    public void detach(VideoView view) {

        // Stops the ticks and drops the listener, so a detached control gets no progress updates.
        timer.stop();
        timer.listener = null;
    }

    @Override
    public void setState(PlayState state) {
        // The page hears of each playback change first; a change it handles skips the controls'
        // own display of it.
        if (eventListener != null && notifyEvent(state)) {
            // The state is still recorded, so the tap handlers see it even though the display
            // wasn't changed.
            this.playState = state;
            return;
        }

        // cases follow the declaration order of PlayState
        switch (state.ordinal()) {
            // Hides the controls at once, shows the preview and fades out the state image.
            case 0:
                autoHideControls(false);
                previewLayout.setVisibility(VISIBLE);
                if (controlsView != null) {
                    controlsView.setVisibility(GONE);
                }
                loadingBar.setVisibility(GONE);

                stateImage.setImageResource(R.drawable.ic_video_pause);
                stateFader.setVisible(false, 300);
                break;

            // Shows the controls with no timed hide, starts the progress timer and shows the
            // loading bar.
            case 1:
                showControls(false);
                updateProgress();
                timer.start();
                loadingBar.setVisibility(VISIBLE);
                if (controlsView != null) {
                    controlsView.setVisibility(GONE);
                }
                break;

            // Shows the controls, which hide after 2000 ms if the video is ready, and stops the
            // progress ticks.
            case 2:
                showControls(true);
                timer.stop();

                previewLayout.setVisibility(GONE);
                if (controlsView != null) {
                    controlsView.setVisibility(GONE);
                }
                break;

            // Keeps the controls up for 2000 ms and then hides them, runs the progress timer and
            // shows the pause images.
            case 3:
                autoHideControls(true);
                timer.start();

                previewLayout.setVisibility(GONE);
                if (controlsView != null) {
                    controlsView.setVisibility(GONE);
                }

                stateImage.setImageResource(R.drawable.ic_video_pause);
                stateIcon.setImageResource(R.string.glyph_video_pause);
                break;

            // Shows the controls with no timed hide, stops the ticks and shows the play images.
            case 4:
                showControls(false);
                timer.stop();

                previewLayout.setVisibility(GONE);
                if (controlsView != null) {
                    controlsView.setVisibility(GONE);
                }

                stateImage.setImageResource(R.drawable.ic_video_play);
                stateIcon.setImageResource(R.string.glyph_video_play);
                break;

            // Hides the controls at once, stops the ticks and goes back to the preview with the
            // play images.
            case 5:
                autoHideControls(false);

                timer.stop();

                previewLayout.setVisibility(VISIBLE);
                loadingBar.setVisibility(GONE);

                stateImage.setImageResource(R.drawable.ic_video_play);
                stateIcon.setImageResource(R.string.glyph_video_play);
                break;

            // Uses the completion layout if one was inflated. Without it, the preview and state
            // image stay visible. viewCallback and listener are told afterwards.
            case 6:
                autoHideControls(false);

                timer.stop();

                previewLayout.setVisibility(GONE);
                loadingBar.setVisibility(GONE);

                if (controlsView != null) {
                    controlsView.setVisibility(VISIBLE);
                    stateFader.setVisible(false, 300);
                } else {
                    previewLayout.setVisibility(VISIBLE);
                    stateFader.setVisible(true, 300);
                }

                if (viewCallback != null) {
                    viewCallback.onResult(this);
                }
                if (listener != null) {
                    ((VideoControlsListener) listener).onStateChanged();
                }
                break;

            // Cancels any pending hide and hides the control strip directly rather than through
            // autoHideControls. This hide therefore happens even when ProxyPresets.enabled is set.
            case 7:
                removeCallbacks(autoHideRunnable);

                timer.stop();

                loadingBar.setVisibility(GONE);
                stateImage.setImageResource(R.drawable.ic_video_error);
                stateFader.setVisible(true, 300);
                controlLayoutFader.setVisible(false, 300);
                controlsShown = false;
                previewLayout.setVisibility(GONE);
                if (listener != null) {
                    ((VideoControlsListener) listener).onStateChanged();
                }
                break;
        }

        // Recorded only after the display matches the new state.
        this.playState = state;
    }


    public void autoHideControls(boolean delay) {
        // When ProxyPresets.enabled is set, nothing is hidden, no pending hide is cancelled and
        // controlsShown stays as it was.
        if (ProxyPresets.enabled) {
            return;
        }
        removeCallbacks(autoHideRunnable);

        // With delay, only a hide 2000 ms later is queued. controlsShown still turns false at
        // once, so a tap in the meantime takes the show path.
        if (delay) {
            postDelayed(autoHideRunnable, 2000);

        } else {
            // While the controls are hidden, the loading bar stays visible until the video is
            // ready.
            if (videoCallback != null && ((VideoViewCallback) videoCallback).isReady()) {
                loadingBar.setVisibility(GONE);
            } else {
                loadingBar.setVisibility(VISIBLE);
            }

            controlLayoutFader.setVisible(false, 300);
            stateFader.setVisible(false, 300);

            // listener must be a VideoControlsListener. Its view is hidden along with the
            // controls.
            if (listener != null) {
                ((VideoControlsListener) listener).view.setVisibility(GONE);
            }
        }

        controlsShown = false;
    }

    public void showControls(boolean delay) {

        // Cancelling first stops an earlier delayed hide from removing controls that were just
        // shown.
        removeCallbacks(autoHideRunnable);

        // Before the video is ready, the loading bar replaces the state image and no timed hide is
        // scheduled, even with delay.
        if (videoCallback != null && ((VideoViewCallback) videoCallback).isReady()) {
            loadingBar.setVisibility(GONE);
            stateFader.setVisible(true, 300);
            if (delay) {
                autoHideControls(true);
            }
        } else {
            loadingBar.setVisibility(VISIBLE);
            stateFader.setVisible(false, 300);
        }

        if (listener != null) {
            ((VideoControlsListener) listener).onStateChanged();
        }
        // The control strip shows whether or not the video is ready.
        controlLayoutFader.setVisible(true, 300);
        controlsShown = true;
    }

    public void updateProgress() {
        if (videoCallback != null) {
            // Skipped while seeking, so the bar doesn't jump back to the old position.
            if (((VideoViewCallback) videoCallback).getState() == PlayState.SEEK) {
                return;
            }
            // Progress is a percentage, e.g. position 30000 ms of 120000 ms gives 25. A zero
            // duration gives 0 instead of dividing by zero.
            int progress = ((VideoViewCallback) videoCallback).getDuration() == 0 ? 0 :
                    (int) (((VideoViewCallback) videoCallback).getPosition() * 100 / ((VideoViewCallback) videoCallback).getDuration());
            // Secondary progress takes the buffered percentage straight from the callback.
            seekBar.setSecondaryProgress(((VideoViewCallback) videoCallback).getBufferedPercent());
            seekBar.setProgress(progress);
            currentTimeText.setText(TimeFormatter.formatMillis(((VideoViewCallback) videoCallback).getPosition()));
        } else {
            currentTimeText.setText(TimeFormatter.formatMillis(0));
        }
    }

    /**
     * Only PLAY, PAUSE, STOP and COMPLETE go to eventListener. Any other state returns false so
     * the controls handle it. Callers must check eventListener for null first.
     */
    public boolean notifyEvent(PlayState state) {
        switch (state) {
            case PLAY:
                return eventListener.onStarted();
            case PAUSE:
                return eventListener.onPaused();
            case STOP:
                return eventListener.onStopped();
            case COMPLETE:
                return eventListener.onCompleted();
            default:
                return false;
        }
    }

    public void onFullscreenClick() {
        // playbackListener may claim the request. Otherwise the controller handles it, and with
        // neither set nothing happens.
        if (playbackListener != null && playbackListener.onFullscreenRequested()) {
            return;
        }
        if (controller != null) {
            controller.onFullscreen();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stopping here keeps ticks from running after the view leaves the window.
        timer.stop();
        super.onDetachedFromWindow();
    }

    public void inflateCompleteLayout(int completeLayoutId, ResultCallback<View> callback, ResultCallback<View> viewCallback) {
        // A ViewStub can be inflated only once, so this method supports a single call. The layout
        // stays hidden until the completion state.
        completeLayoutStub.setLayoutResource(completeLayoutId);
        controlsView = completeLayoutStub.inflate();
        controlsView.setVisibility(GONE);

        // callback gets the view right away. viewCallback is kept until the completion layout is
        // displayed.
        callback.onResult(controlsView);
        this.viewCallback = viewCallback;
    }

    /**
     * setState, autoHideControls and showControls cast this to VideoControlsListener. Its one
     * default method does nothing.
     */
    public interface Listener {
        /** The controls were shown. */
        default void onControlsShown() {
        }
    }

    public class SeekListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Target position in milliseconds from the user's last drag. It is applied when the touch
         * ends.
         */
        public long pendingPosition;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && videoCallback != null) {
                // Maps the bar percentage back to milliseconds, e.g. 25 of 120000 ms gives 30000.
                // The time label follows the finger before any seek happens.
                pendingPosition = progress * ((VideoViewCallback) videoCallback).getDuration() / 100;
                if (currentTimeText != null) {
                    currentTimeText.setText(TimeFormatter.formatMillis(pendingPosition));
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Marks the callback as seeking and cancels any pending hide, so the controls stay up
            // during the drag.
            if (videoCallback != null) {
                ((VideoViewCallback) videoCallback).seeking = true;
            }
            removeCallbacks(autoHideRunnable);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (videoCallback == null) {
                return;
            }
            VideoViewCallback callback = (VideoViewCallback) videoCallback;
            callback.seeking = false;
            VideoView view = callback.videoView;
            if (view.controller != null) {
                // While the callback reports SEEK, updateProgress skips its ticks.
                view.controller.setState(PlayState.SEEK);
            }
            if (view.player != null) {
                view.player.seekTo(pendingPosition);
            }

            // Logs a drag event only when an item is set, with the target position cut to an int.
            if (currentItem != null) {
                NewsFeedEventLogger tracker = player.eventDispatcher;
                tracker.addEvent(tracker.clipQueue, new NewsFeedEventLogger.DragEvent(currentItem, (int) pendingPosition));
            }
        }
    }

}
