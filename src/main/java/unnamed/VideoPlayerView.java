/*
 * A FrameLayout that plays a video URL through a MediaVideoPlayer drawn on a TextureView, with
 * overlay mute, play/pause and fullscreen buttons, and sends playback events to a listener.
 * showControls builds the player and views while the state is CREATED. Playback begins only once
 * the TextureView's SurfaceTexture becomes available, which leads to startPlayback and
 * prepareAsync; the prepared callback then starts the video silent and starts a one-second
 * progress timer. One int playbackState, shared by the click handlers, player callbacks and timer,
 * decides which transitions happen. Fullscreen moves the inner rootLayout into the activity's
 * content view and back, saving and restoring orientation and window flags.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class VideoPlayerView extends FrameLayout implements TextureView.SurfaceTextureListener {

    /**
     * Carries no methods, but startPlayback and exitFullscreen cast whatever is stored in
     * eventListener to VideoAdController, so any other type throws ClassCastException there.
     */
    public interface FullscreenListener { }

    /**
     * playbackState takes the PlagbackState codes below. Some checks compare them by order (>=
     * PREPARING, >= COMPLETED), so renumbering changes behaviour.
     */
    public int playbackState = PlagbackState.CREATED
            , displayMode = DisplayMode.UNKNOWN;

    public Context context;
    public String videoUrl;

    public ImageButton playPauseButton;
    public ImageButton volumeButton;
    public ImageButton fullscreenButton;

    public ImageButton closeButton;

    public AudioManager audioManager;
    public BaseVideoPlayer mediaPlayer;
    public TextureView textureView;
    public FrameLayout rootLayout;

    /**
     * The first texture handed to onSurfaceTextureAvailable; it is kept so it can be set back on
     * the TextureView, and while it is set onSurfaceTextureDestroyed asks the system not to
     * release it.
     */
    public SurfaceTexture surfaceTexture;
    public long unusedLong;
    /**
     * Switched to FileNotFound whenever startPlayback throws, whatever the cause.
     */
    public VideoError errorCode = VideoError.UndefinedError;
    /**
     * Last requested volume, clamped to 0..1 by setVolume; the prepared callback still sets the
     * player itself to 0.
     */
    public float volume = 0f;
    /**
     * Follows the volume button icon; starts true to match the mute icon and the silent start in
     * onPrepared.
     */
    public boolean muted = true;
    /**
     * Configuration orientation captured when entering fullscreen and handed to
     * setRequestedOrientation when leaving it.
     */
    public int savedOrientation;
    /**
     * Set when the user pauses via the button and cleared when they resume; read by the seek
     * callback.
     */
    public boolean pausedByUser;
    /**
     * Timer and task are both rebuilt by startProgressTimer and dropped by cancelProgressTimer, so
     * they exist only while progress is being tracked.
     */
    public Timer progressTimer;
    public TimerTask progressTask;
    public Surface surface;
    public int unusedInt;
    public FullscreenListener eventListener;
    public VideoAdController.VideoEventListener videoListener;

    /**
     * Guards so each progress event is sent once per play-through; resume clears them all when it
     * restarts playback after completion or a failed start.
     */
    public boolean firstQuartileReported
            , midpointReported
            , thirdQuartileReported
            , progress97Reported
            , progress2sReported
            , progress15sReported;

    /**
     * Read only by the buffering callback, where it decides whether the player is started again
     * when buffering ends; it defaults to false.
     */
    public boolean trackingFlag;

    /**
     * Builds only the grey rootLayout that fills this view; the player, TextureView and buttons
     * are added later by showControls.
     */
    public VideoPlayerView(Context context) {
        super(context, null);

        this.context = context;
        this.rootLayout = new FrameLayout(context);
        this.rootLayout.setBackgroundColor(0xFFD7D8DB);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(this.rootLayout, params);
    }

    /**
     * Attaches this view's callbacks to the player, sets the URL as data source, wraps the stored
     * SurfaceTexture in a Surface and starts asynchronous preparation. It is reached from
     * onSurfaceTextureAvailable and from the restart path in resume.
     */
    public final void startPlayback() {
        if(this.mediaPlayer == null) {
            return;
        }

        // Keeps the screen awake while the video area is shown.
        this.rootLayout.setKeepScreenOn(true);

        BaseVideoPlayer playerImpl = this.mediaPlayer;

        // Listeners are attached on every call because the restart path in resume clears them
        // before calling here.
        playerImpl.preparedListener = this.preparedListener;
        playerImpl.errorHandler = this.errorHandler;
        playerImpl.bufferingListener = this.bufferingListener;
        playerImpl.seekListener = this.seekListener;
        playerImpl.progressListener = this.progressListener;
        playerImpl.infoListener = this.infoListener;

        // The player is used as a MediaVideoPlayer, so a different BaseVideoPlayer throws
        // ClassCastException, which the catch below treats like any other start failure.
        try {
            Context appContext = this.context.getApplicationContext();
            Uri fileUri = Uri.parse(videoUrl);

            ((MediaVideoPlayer) this.mediaPlayer).player.setDataSource(appContext, fileUri);

            // Created only once and reused on restarts, since the same SurfaceTexture is kept.
            if(this.surface == null) {
                this.surface = new Surface(this.surfaceTexture);
            }

            ((MediaVideoPlayer) this.mediaPlayer).player.setSurface(this.surface);
            ((MediaVideoPlayer) this.mediaPlayer).player.prepareAsync();

            // PREPARING is set only after every call above has succeeded.
            playbackState = PlagbackState.PREPARING;
        }
        catch(Exception e) {
            // Any exception leaves the state at STARTE_FAILED, from which resume can retry.
            final String msg = e.getMessage();
            this.errorCode = VideoError.FileNotFound;
            playbackState = PlagbackState.STARTE_FAILED;

            if(eventListener != null) {
                VideoAdController controller = (VideoAdController) eventListener;
                // errorReported limits the error event and onPlaybackError to one report per
                // controller, even if starting fails again after a retry.
                if (!controller.errorReported) {
                    controller.videoEventListener.onEvent(VideoEvent.VIDEO_ERROR);
                    controller.onPlaybackError();
                    controller.errorReported = true;
                }
            }
        }
    }

    /**
     * Acts only while the state is CREATED, that is before startPlayback has set another state.
     * Each part is created once, then detached and added again, so repeated calls move views
     * instead of duplicating them.
     */
    public void showControls() {
        if(playbackState == PlagbackState.CREATED) {
            if (audioManager == null) {
                audioManager = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);

                // Requests music-stream focus without a focus-change listener.
                if (audioManager != null) {
                    audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                }
            }

            if (mediaPlayer == null) {
                mediaPlayer = new MediaVideoPlayer();
                ((MediaVideoPlayer) mediaPlayer).player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }

            if (textureView == null) {
                textureView = new TextureView(context);
                textureView.setSurfaceTextureListener(this);
            }

            // Android's addView throws for a child that already has a parent, so each view is
            // detached before it is added.
            ViewUtils2.removeFromParent(textureView);

            if (textureView != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                // Index 0 puts the video under the buttons added afterwards.
                rootLayout.addView(textureView, 0, params);
            }

            if (volumeButton == null) {
                volumeButton = new ImageButton(context);
                volumeButton.setBackgroundColor(Color.TRANSPARENT);
                volumeButton.setImageDrawable(IconAsset.MUTE.getDrawable(context));
                volumeButton.setOnClickListener(this::onVolumeClick);
                volumeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            ViewUtils2.removeFromParent(volumeButton);

            // Converts 50 dp to pixels and truncates, e.g. 150 px at density 3.0 or 131 px at
            // 2.625.
            int buttonSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(buttonSize, buttonSize);
            // Buttons sit in separate corners: volume at bottom-end, play/pause at bottom-start,
            // fullscreen at top-start, and the close button at top-end in fullscreen.
            params.gravity = Gravity.BOTTOM | Gravity.END;
            rootLayout.addView(volumeButton, params);

            if (playPauseButton == null) {
                playPauseButton = new ImageButton(context);
                playPauseButton.setBackgroundColor(Color.TRANSPARENT);
                playPauseButton.setImageDrawable(IconAsset.VIDEO_PAUSE.getDrawable(context));
                playPauseButton.setOnClickListener(this::onPlayPauseClick);
                playPauseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            ViewUtils2.removeFromParent(playPauseButton);

            int playButtonSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, this.getResources().getDisplayMetrics());
            FrameLayout.LayoutParams playButtonParams = new FrameLayout.LayoutParams(playButtonSize, playButtonSize);
            playButtonParams.gravity = Gravity.BOTTOM | Gravity.START;

            rootLayout.addView(playPauseButton, playButtonParams);

            addFullscreenButton(rootLayout);
            // Pushes the stored volume (0 unless changed) to the newly created player.
            setVolume(volume);
        }
    }

    /**
     * Clamps before storing and applies the same level to both channels, e.g. 1.4 becomes 1.0 and
     * -0.2 becomes 0.0.
     */
    public void setVolume(float vol) {
        if(vol < 0.f) {
            vol = 0.f;
        }

        if(vol > 1.f) {
            vol = 1.f;
        }

        this.volume = vol;

        // Without a player only the field changes; showControls applies it once the player exists.
        if(this.mediaPlayer != null) {
            ((MediaVideoPlayer)this.mediaPlayer).player.setVolume(vol, vol);
        }
    }

    /**
     * From a paused state it restarts the player and the progress timer. After completion or a
     * failed start it resets the player and prepares again from the beginning. All other states
     * are ignored.
     */
    public void resume() {
        if(this.mediaPlayer == null) {
            return;
        }

        switch(playbackState) {
            case PlagbackState.PAUSE_DISPLAY:
                ((MediaVideoPlayer)this.mediaPlayer).player.start();
                playbackState = PlagbackState.PLAYING_DISPLAY;
                break;

            case PlagbackState.PAUSE_BUFFERING:
                ((MediaVideoPlayer)this.mediaPlayer).player.start();
                playbackState = PlagbackState.PLAYING_BUFFERING;
                break;

            case PlagbackState.COMPLETED:
            case PlagbackState.STARTE_FAILED:
                // An IllegalStateException from reset is ignored so the restart still goes ahead.
                try {
                    ((MediaVideoPlayer)this.mediaPlayer).player.reset();
                } catch (IllegalStateException ignored) {
                }
                ((MediaVideoPlayer)this.mediaPlayer).preparedListener = null;
                ((MediaVideoPlayer)this.mediaPlayer).infoListener = null;
                ((MediaVideoPlayer)this.mediaPlayer).bufferingListener = null;
                ((MediaVideoPlayer)this.mediaPlayer).sizeChangedListener = null;
                ((MediaVideoPlayer)this.mediaPlayer).errorHandler = null;
                ((MediaVideoPlayer)this.mediaPlayer).seekListener = null;
                ((MediaVideoPlayer)this.mediaPlayer).progressListener = null;
                ((MediaVideoPlayer)this.mediaPlayer).releaseCache();

                // startPlayback attaches the listeners again, after they were cleared just above.
                this.startPlayback();

                this.progress97Reported = false;
                this.progress15sReported = false;
                this.progress2sReported = false;
                this.thirdQuartileReported = false;
                this.midpointReported = false;
                this.firstQuartileReported = false;
                // Returns without starting the timer; the prepared callback starts it once the
                // restarted player is ready.
                return;

            default:
                return;
        }

        // Reached only from the two pause cases.
        startProgressTimer();
    }

    /**
     * Moves either playing state into its matching pause state, stops the timer and sends
     * VIDEO_PAUSE. In any other state nothing happens.
     */
    public void pause() {
        if(mediaPlayer == null) {
            return;
        }

        final VideoEvent eventName = VideoEvent.VIDEO_PAUSE;

        if(playbackState == PlagbackState.PLAYING_DISPLAY) {
            ((MediaVideoPlayer)this.mediaPlayer).player.pause();
            playbackState = PlagbackState.PAUSE_DISPLAY;
            cancelProgressTimer();
            this.videoListener.onEvent(eventName);
        }

        // This cannot also fire after the first branch, which leaves the state at PAUSE_DISPLAY.
        if(playbackState == PlagbackState.PLAYING_BUFFERING) {
            ((MediaVideoPlayer)this.mediaPlayer).player.pause();
            playbackState = PlagbackState.PAUSE_BUFFERING;
            cancelProgressTimer();
            this.videoListener.onEvent(eventName);
        }

    }

    /**
     * Creates the button once and re-parents it at top-start of the given layout; exitFullscreen
     * calls it again because enterFullscreen detaches the button.
     */
    public final void addFullscreenButton(ViewGroup rootLayout) {
        if(fullscreenButton == null) {
            fullscreenButton = new ImageButton(context);
            fullscreenButton.setBackgroundColor(Color.TRANSPARENT);
            fullscreenButton.setOnClickListener(this::enterFullscreen);
            fullscreenButton.setImageDrawable(IconAsset.FULL_SCREEN.getDrawable(context));
            fullscreenButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        ViewUtils2.removeFromParent(fullscreenButton);
        final int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = Gravity.TOP | Gravity.START;

        rootLayout.addView(fullscreenButton, params);
    }

    /**
     * Buffering states count as neither playing nor paused, so the play/pause button ignores
     * clicks while buffering.
     */
    public boolean isPlaying() {
        return this.playbackState == PlagbackState.PLAYING_DISPLAY;
    }

    public boolean isPaused() {
        return playbackState == PlagbackState.PAUSE_DISPLAY;
    }

    public boolean isCompleted() {
        return playbackState == PlagbackState.COMPLETED;
    }

    public boolean isFullscreen() {
        return displayMode == DisplayMode.FULLSCREEN;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves fullscreen and consumes the key; enterFullscreen requests focus so this view
        // receives key events.
        if (keyCode == KeyEvent.KEYCODE_BACK && isFullscreen()) {
            exitFullscreen();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the player's duration in milliseconds, or 0 when there is no player or the query
     * throws IllegalStateException.
     */
    public int getDuration() {
        if (mediaPlayer != null) {
            try {
                return ((MediaVideoPlayer) mediaPlayer).player.getDuration();
            } catch (IllegalStateException ignored) {
            }
        }
        return 0;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // The first texture is stored and starts playback. Later arrivals, after the TextureView
        // is attached again, set the stored texture back so the player's existing Surface stays
        // the one shown.
        if(this.surfaceTexture == null) {
            this.surfaceTexture = texture;

            startPlayback();
        } else if(this.textureView != null) {
            this.textureView.setSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning false while a texture is stored tells the system not to release it, so it
        // outlives the view being detached.
        return this.surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    /**
     * Hides the action bar, sets fullscreen window flags, forces landscape if needed, and moves
     * rootLayout into the activity's content view with a close button at top-end. VIDEO_FULLSCREEN
     * is sent only when not already fullscreen.
     */
    private void enterFullscreen(View view) {
        if (!isFullscreen()) {

            if(displayMode != DisplayMode.FULLSCREEN) {

                final Context context = this.context;
                final AppCompatActivity compatActivity = ContextUtils.getCompatActivity(context);

                // The action bar and the first window-flag change are handled only when the
                // context resolves to an AppCompatActivity.
                if(compatActivity != null) {
                    final ActionBar actionBar = compatActivity.getSupportActionBar();

                    if (actionBar != null) {
                        actionBar.setShowHideAnimationEnabled(false);
                        actionBar.hide();
                    }
                    final Activity activity = ContextUtils.getActivity(context);

                    if(activity != null) {
                        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                }

                final Activity activity = ViewUtils2.getActivity(this);
                if (activity != null) {
                    savedOrientation = activity.getResources().getConfiguration().orientation;
                    
                    // A portrait activity is switched to landscape; one that is already landscape
                    // is left as is.
                    if (savedOrientation != Configuration.ORIENTATION_LANDSCAPE) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                }

                final ViewGroup rootLayout = this.rootLayout;
                // rootLayout must lose its parent before it can join the content view; the
                // fullscreen button is taken out, so it is not shown in fullscreen.
                ViewUtils2.removeFromParent(rootLayout);
                ViewUtils2.removeFromParent(fullscreenButton);
                ViewGroup contentView = (ViewGroup) ViewUtils2.findContentView(this.context, this);
                
                // If no content view is found, rootLayout stays detached until exitFullscreen adds
                // it back.
                if (contentView != null) {
                   final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                   contentView.addView(this.rootLayout, params);
                }
                
                if (closeButton == null) {
                    closeButton = new ImageButton(context);
                    closeButton.setBackgroundColor(Color.TRANSPARENT);
                    closeButton.setOnClickListener(VideoPlayerView.this::onCloseClick);

                    final Drawable enterStateDrawable = IconAsset.MRAID_CLOSE.getDrawable(context);
                    final Drawable pressedStateDrawable = IconAsset.MRAID_CLOSE_PRESSED.getDrawable(context);

                    StateListDrawable drawable = new StateListDrawable();
                    // The negated attribute matches the not-pressed state, so the normal icon
                    // shows until the button is pressed.
                    drawable.addState(new int[] {-android.R.attr.state_pressed}, enterStateDrawable);
                    drawable.addState(new int[] {android.R.attr.state_pressed}, pressedStateDrawable);
                    closeButton.setImageDrawable(drawable);
                    closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }

                ViewUtils2.removeFromParent(closeButton);
                final int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
                
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
                params.gravity = Gravity.TOP | Gravity.END;
                rootLayout.addView(closeButton, params);
                
                // Focus is needed for onKeyDown to receive the Back key.
                if (!hasFocus()) {
                    setFocusable(true);
                    setFocusableInTouchMode(true);
                    requestFocus();
                }
                displayMode = DisplayMode.FULLSCREEN;
            }
            this.videoListener.onEvent(VideoEvent.VIDEO_FULLSCREEN);
        }
    }

    /**
     * Always cancels and clears any existing timer first, so the checks below always build a fresh
     * Timer and task. The task then runs at once and every 1000 ms after that.
     */
    public final void startProgressTimer() {
        this.cancelProgressTimer();

        if(progressTimer == null) {
            progressTimer = new Timer();
        }

        if(progressTask == null) {
            progressTask = new TimerTask() {
                public void run() {
                    // The timer thread only posts work to the view's message queue, so player
                    // queries and listener calls run on the UI thread.
                    VideoPlayerView.this.post(() -> {

                        if (mediaPlayer != null) {
                            long position = ((MediaVideoPlayer) mediaPlayer).getCurrentPosition();
                            long seconds = TimeUnit.MILLISECONDS.toSeconds(position);

                            VideoEvent eventName;

                            // At most one time event fires per tick, larger threshold first; e.g.
                            // if the first tick sees 16 s, the 15 s event fires now and the 2 s
                            // event on the next tick.
                            if (seconds >= 15 && !VideoPlayerView.this.progress15sReported) {
                                eventName = VideoEvent.VIDEO_PROGRESS_15S;
                                VideoPlayerView.this.videoListener.onEvent(eventName);
                                VideoPlayerView.this.progress15sReported = true;

                            } else if (seconds >= 2 && !VideoPlayerView.this.progress2sReported) {
                                eventName = VideoEvent.VIDEO_PROGRESS_2S;
                                VideoPlayerView.this.videoListener.onEvent(eventName);
                                VideoPlayerView.this.progress2sReported = true;
                            }

                            // Stays 0 if the duration query throws.
                            int duration = 0;
                            try {
                                duration = ((MediaVideoPlayer) mediaPlayer).player.getDuration();
                            } catch (IllegalStateException ignored) {
                            }
                            // playback progress in percent of the total duration
                            int position2 = (int) (position * 100.0F / (long) duration);

                            // One percent event per tick, highest first: 45,000 ms of 60,000 ms
                            // gives 75 and fires the third quartile. A tick that sees 98 fires 97
                            // % and then 75, 50 and 25 on the next three ticks. With duration 0
                            // the float division gives infinity (cast to Integer.MAX_VALUE) for a
                            // non-zero position, or NaN (cast to 0) at position 0.
                            if (position2 >= 97 && !VideoPlayerView.this.progress97Reported) {
                                eventName = VideoEvent.VIDEO_PROGRESS_97_PERCENT;
                                VideoPlayerView.this.videoListener.onEvent(eventName);
                                VideoPlayerView.this.progress97Reported = true;

                            } else if (position2 >= 75 && !VideoPlayerView.this.thirdQuartileReported) {
                                eventName = VideoEvent.VIDEO_THIRDQUARTILE;
                                VideoPlayerView.this.videoListener.onEvent(eventName);
                                VideoPlayerView.this.thirdQuartileReported = true;

                            } else if (position2 >= 50 && !VideoPlayerView.this.midpointReported) {
                                eventName = VideoEvent.VIDEO_MIDPOINT;
                                VideoPlayerView.this.videoListener.onEvent(eventName);
                                VideoPlayerView.this.midpointReported = true;

                            } else if (position2 >= 25 && !VideoPlayerView.this.firstQuartileReported) {
                                eventName = VideoEvent.VIDEO_FIRSTQUARTILE;
                                VideoPlayerView.this.videoListener.onEvent(eventName);
                                VideoPlayerView.this.firstQuartileReported = true;
                            }
                        }

                    });
                }
            };
        }

        this.progressTimer.schedule(progressTask, 0, 1000);
    }

    /**
     * Cancels and drops both objects; a cancelled Timer or TimerTask cannot be scheduled again,
     * which is why startProgressTimer rebuilds them.
     */
    public void cancelProgressTimer() {
        Timer timer = this.progressTimer;

        if(timer != null) {
            timer.cancel();
            this.progressTimer = null;
        }

        TimerTask timerTask = this.progressTask;

        if(timerTask != null) {
            timerTask.cancel();
            this.progressTask = null;
        }
    }

    /**
     * Reverses enterFullscreen. It shows the action bar, moves rootLayout back into this view with
     * the fullscreen button, restores orientation and window flags, and notifies the controller.
     * Returns false and does nothing when not fullscreen.
     */
    public boolean exitFullscreen() {
        if(displayMode == DisplayMode.FULLSCREEN) {
            Context context = getContext();
            final AppCompatActivity compatActivity = ContextUtils.getCompatActivity(context);

            if(compatActivity != null) {
                ActionBar actionBar = compatActivity.getSupportActionBar();

                if(actionBar != null) {
                    actionBar.setShowHideAnimationEnabled(false);
                    actionBar.show();
                }

                final Activity activity = ContextUtils.getActivity(context);
                if(activity != null) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }

            final ViewGroup contentView = (ViewGroup) ViewUtils2.findContentView(getContext(), this);

            if (contentView != null) {
                contentView.removeView(this.rootLayout);
            }
            ViewUtils2.removeFromParent(closeButton);

            // Detached again if rootLayout still has a parent other than the content view found
            // above, since addView below would otherwise throw.
            if(rootLayout.getParent() != null) {
                ViewUtils2.removeFromParent(this.rootLayout);
            }

            final Activity activity = ViewUtils2.getActivity(this);
            if(activity != null) {
                // The saved orientation is requested first, then replaced by sensor-driven
                // rotation when the system auto-rotate setting is on.
                activity.setRequestedOrientation(savedOrientation);

                // If the setting cannot be read, e.g. SettingNotFoundException, the saved
                // orientation stays in effect.
                try {
                    if(Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) > 0) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                }
                catch(Exception e){
                }

                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            addView(this.rootLayout, params);
            addFullscreenButton(rootLayout);
            displayMode = DisplayMode.UNKNOWN;

            if(eventListener != null) {
                VideoAdController controller = (VideoAdController) eventListener;
                controller.videoEventListener.onEvent(VideoEvent.VIDEO_EXIT_FULLSCREEN);
                // onFullscreenExited runs only when the controller marked it pending, and the mark
                // is cleared so it runs once.
                if (controller.pendingAfterFullscreen) {
                    controller.onFullscreenExited();
                    controller.pendingAfterFullscreen = false;
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Toggles between PLAYING_DISPLAY and PAUSE_DISPLAY and sets the icon to the next action.
     * Clicks in any other state, such as preparing, buffering or completed, do nothing.
     */
    private void onPlayPauseClick(View view) {
        ImageButton playPauseButton;
        IconAsset state;

        if (isPlaying()) {
            pause();
            pausedByUser = true;

            playPauseButton = this.playPauseButton;
            state = IconAsset.VIDEO_PLAY;

        } else if (!isPaused()) {
            return;

        } else {
            resume();

            pausedByUser = false;
            // VIDEO_PAUSE is sent inside pause, but VIDEO_RESUME is sent here because resume does
            // not send it.
            videoListener.onEvent(VideoEvent.VIDEO_RESUME);

            playPauseButton = this.playPauseButton;
            state = IconAsset.VIDEO_PAUSE;
        }

        playPauseButton.setImageDrawable(state.getDrawable(context));
    }

    /**
     * Unmuting derives the player volume from the system music level on a log scale, and muting
     * sets 0. Each branch also swaps the icon and sends VIDEO_UNMUTE or VIDEO_MUTE.
     */
    private void onVolumeClick(View view) {
        final VideoAdController.VideoEventListener listener;

        final VideoEvent event;

        if (muted) {
            this.volumeButton.setImageDrawable(null);
            this.volumeButton.setImageDrawable(IconAsset.VOLUME.getDrawable(context));

            // logarithmic mapping of the system stream volume
            final int maxVolume = audioManager != null ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 0;
            // Both levels read as 0 when there is no audio manager.
            final int curVolume = (audioManager == null) ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // E.g. max 15 and current 10 give 1 - ln 5 / ln 15 ≈ 0.41. Current equal to max gives
            // ln 0 = -infinity, and setVolume clamps the result to 1.0. Current 0 gives 0.
            final double logVolume = Math.log(maxVolume - curVolume);
            final double logMaxVolume = Math.log(audioManager != null ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 0);

            setVolume((float)(1.0 - logVolume / logMaxVolume));

            muted = false;

            listener = this.videoListener;
            event = VideoEvent.VIDEO_UNMUTE;

        } else {
            this.volumeButton.setImageDrawable(null);
            this.volumeButton.setImageDrawable(IconAsset.MUTE.getDrawable(context));
            setVolume(0);

            muted = true;
            listener = this.videoListener;
            event = VideoEvent.VIDEO_MUTE;
        }

        listener.onEvent(event);
    }

    private void onCloseClick(View view) {
        if (isFullscreen()) {
            exitFullscreen();
        }
    }

    /**
     * Sets PLAYING_DISPLAY, starts the player, requests audio focus, silences output, starts the
     * progress timer and sends VIDEO_VIEWPORTVIEW. audioManager and videoListener are used without
     * null checks, so showControls and the caller must have set them first.
     */
    public BaseVideoPlayer.PreparedListener preparedListener = new BaseVideoPlayer.PreparedListener() {

        @Override
        public void onPrepared(BaseVideoPlayer videoPlayer) {
            playbackState = PlagbackState.PLAYING_DISPLAY;

            videoPlayer.start();

            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            // Each preparation, including restarts from resume, starts silent whatever the stored
            // volume or mute flag.
            videoPlayer.setVolume(0.f);

            startProgressTimer();

            VideoPlayerView.this.videoListener.onEvent(VideoEvent.VIDEO_VIEWPORTVIEW);
        }

    };
    /**
     * Player error callbacks are discarded by ignoreEvent.
     */
    public BaseVideoPlayer.ErrorHandler errorHandler = VideoPlayerView::ignoreEvent;
    /**
     * Acts only from PREPARING upward, so CREATED and STARTE_FAILED are ignored. Buffering start
     * moves PLAYING_DISPLAY to PLAYING_BUFFERING and sends VIDEO_PAUSE. Buffering end moves it
     * back and sends VIDEO_RESUME, restarting the player only when trackingFlag is set. Paused
     * states are left unchanged.
     */
    public BaseVideoPlayer.BufferingListener bufferingListener = new BaseVideoPlayer.BufferingListener() {

        @Override
        public void onBufferingChanged(boolean flag) {
            if(playbackState >= PlagbackState.PREPARING) {
                if(flag) {
                    if(playbackState == PlagbackState.PLAYING_DISPLAY) {
                        playbackState = PlagbackState.PLAYING_BUFFERING;

                        VideoPlayerView.this.videoListener.onEvent(VideoEvent.VIDEO_PAUSE);
                    }

                } else if(playbackState == PlagbackState.PLAYING_BUFFERING) {
                    playbackState = PlagbackState.PLAYING_DISPLAY;

                    if(trackingFlag) {
                        mediaPlayer.start();
                    }

                    VideoPlayerView.this.videoListener.onEvent(VideoEvent.VIDEO_RESUME);
                }
            }
        }

    };
    /**
     * When pausedByUser is set, this starts the player and sets COMPLETED without any events.
     * Otherwise the first completion sets COMPLETED and sends VIDEO_COMPLETE, preceded by
     * VIDEO_EXIT_FULLSCREEN when fullscreen. The view itself stays fullscreen.
     */
    public BaseVideoPlayer.SeekListener seekListener = new BaseVideoPlayer.SeekListener() {
        @Override
        public void onSeekComplete() {
            if(pausedByUser) {
                mediaPlayer.start();
                playbackState = PlagbackState.COMPLETED;
                return;
            }

            // COMPLETED is the highest code, so this matches only a repeat completion.
            if(playbackState >= PlagbackState.COMPLETED) {
                return;
            }

            playbackState = PlagbackState.COMPLETED;

            if(isFullscreen()) {
                VideoPlayerView.this.videoListener.onEvent(VideoEvent.VIDEO_EXIT_FULLSCREEN);
            }
            VideoPlayerView.this.videoListener.onEvent(VideoEvent.VIDEO_COMPLETE);
        }

    };
    /**
     * Does nothing; progress is polled by the timer task.
     */
    public BaseVideoPlayer.ProgressListener progressListener = new BaseVideoPlayer.ProgressListener() {
        @Override
        public void onProgress(long position) {
        }
    };
    public BaseVideoPlayer.InfoListener infoListener = new BaseVideoPlayer.InfoListener() {

        @Override
        public boolean onInfo(BaseVideoPlayer videoPlayer, int value1, int value2) {
            // Code 3 starts the player and 701 requests audio focus; every code returns true,
            // marking the info as handled.
            switch(value1) {
                case 1:
                    return true;
                case 3:
                    videoPlayer.start();
                    return true;
                case 701:
                    audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                    return true;
                default:
                    return true;
            }
        }

    };

    /**
     * No-op whose signature fits the player's error handler.
     */
    public static void ignoreEvent(BaseVideoPlayer player, int what, int extra) {

    }

    /**
     * Only FULLSCREEN is tested; UNKNOWN marks the inline layout both at start and after
     * exitFullscreen.
     */
    private static final class DisplayMode {
        public static final int UNKNOWN = 10;
        public static final int FULLSCREEN = 11;
    }

    /**
     * STARTE_FAILED is -1, below PREPARING, so the buffering callback ignores it. COMPLETED is 7,
     * the highest code, so a test of >= COMPLETED matches only it.
     */
    private final static class PlagbackState {
        public static final int COMPLETED = 7;
        public static final int PAUSE_BUFFERING = 6;
        public static final int PAUSE_DISPLAY = 4;
        public static final int PLAYING_BUFFERING = 5;
        public static final int PLAYING_DISPLAY = 3;
        public static final int PREPARING = 1;
        public static final int CREATED = 0;
        public static final int STARTE_FAILED = -1;
    }
}
