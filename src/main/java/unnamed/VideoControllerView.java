/*
 * Drives the full screen video overlay. setLayoutMode inflates either the one-handed layout with a
 * circular seek bar or the bottom layout, then looks up every view, seek bar and listener again,
 * so it must run before the show, hide, progress or download methods touch those views.
 * showControls and hideControls toggle the title, progress, side bars and navbar strip, and
 * schedule or remove FADE_OUT messages on the shared handler. updateProgress maps the player
 * position onto a fixed 0..1000 seek bar scale. Window insets decide padding and a black navbar
 * strip, and download events are routed back through clearDownload.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import com.opera.android.analytics.AggroMediaPlayerLayout;
import com.opera.android.custom_views.CircularSeekBar;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.VerticalSeekBar;
import com.opera.android.downloads.DownloadStatusEvent;
import com.opera.android.mediaplayer.IncrementStatEvent;
import com.opera.android.mediaplayer.OneHandedManipulator;
import com.opera.android.mediaplayer.VideoControllerTouchDelegate;
import com.opera.mini.pro.R;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * Overlay with the playback controls of the full screen video player.
 */
public class VideoControllerView extends FrameLayout implements VolumeControl.VolumeListener, PlayerControls.Callbacks {
    /** Controller layout mode to show. */
    public enum LayoutMode {
        /**
         * Both one-handed modes inflate the same layout and differ only in layout direction and
         * shadow gradient; outside landscape setLayoutMode replaces them with Bottom.
         */
        LeftHanded,
        RightHanded,
        Bottom,
    }

    public enum DownloadState {
        Dummy,
        Deleted,
        Failed,
        Paused,
        Downloading,
        Downloaded;

        /**
         * Dummy, Deleted and Failed return false; every other constant falls through the switch to
         * true, so a newly added constant counts as available unless it is listed here.
         */
        public boolean isAvailable() {
            switch (this) {
                case Dummy:
                case Deleted:
                case Failed:
                    return false;
            }
            return true;
        }
    }

    public final class DownloadStatusListener {
        public VideoControllerView videoView;

        @RuntimeMethodAnnotation
        public void onDownloadStatus(DownloadStatusEvent event) {
            DownloadItem download = event.download;
            DownloadItem current = videoView.download;
            // Events for other downloads are ignored; the test compares references, so only the
            // exact item object held by the view matches.
            if (download != current) return;
            // A failed download is paused before the UI refresh below.
            if (event.status == DownloadItem.DownloadState.FAILED) {
                current.pause(true);
            }
            // The refresh is posted to the main thread because it touches views; it reaches
            // clearDownload without force, so it only acts while a download state is set.
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    refreshDownload(DownloadStatusListener.this.videoView, true);
                }
            });
        }
    }

    /**
     * consumed decides both whether onInterceptTouchEvent takes the stream away from child views
     * and whether onTouchEvent claims events; released records an ACTION_UP.
     */
    public class GestureState extends GestureDetector.SimpleOnGestureListener {
        public boolean consumed;
        public boolean released;
    }

    public class AutoHideTask implements Runnable {
        public boolean running;

        public final void cancelAutoHideTask(boolean force) {
            throw null;
        }

        /**
         * hideControls cancels this task when running is still true, so it is cleared before
         * hiding.
         */
        @Override
        public void run() {
            running = false;
            hideControls();
        }
    }

    /** Handler message that refreshes the progress. */
    private static final int SHOW_PROGRESS = 2;
    /** Handler message that fades out the controls. */
    private static final int FADE_OUT = 1;

    /**
     * Keeps the mode exactly as requested, even when portrait makes setLayoutMode apply Bottom
     * instead.
     */
    public LayoutMode lastRequestedMode;
    public DownloadStatusListener downloadListener;
    /**
     * null means no download is shown; clearDownload skips its work on null unless forced.
     */
    public DownloadState downloadState;
    public TextView sizeInfoView;
    public View downloadLayout;
    public View deleteButton;
    public View downloadDoneView;
    public View downloadIconView;
    public View downloadPausedIconView;
    public View bufferingView;
    public DownloadItem download;
    public PulseAnimator downloadIconAnimator;
    public LevelIndicator levelIndicator;
    public final BrightnessProvider brightnessProvider = new BrightnessProvider(this);
    public ActionGate2 unusedEvent = new ActionGate2();
    public GestureState gestureState;
    public GestureDetector gestureDetector;
    public AutoHideTask autoHideTask;
    public View.OnTouchListener progressTouchListener;
    public DebouncedClickListener minMaxClickListener;
    public DebouncedClickListener playPauseClickListener;
    public DebouncedClickListener layoutModeClickListener;
    public MediaController.MediaPlayerControl mediaPlayer;
    public SeekBar.OnSeekBarChangeListener seekBarListener;
    public boolean controlsVisible;
    public boolean isSeeking;
    /**
     * Total length in milliseconds; 0 means not yet read and makes updateProgress fetch it, and a
     * negative value drops the total from the time text.
     */
    public int duration;
    public String durationText;
    public View minMaxButton;
    public SeekBarControl seekBar;
    public View swipeSeekView;
    public VerticalSeekBar audioBar;
    public VerticalSeekBar brightnessBar;
    public View titleLayout;
    public View progressLayout;
    public View shadowRight;
    public View shadowLeft;
    public View shadowTop;
    public StylingImageView layoutModeButton;
    public DurationTextListener durationListener;
    public FullscreenVideoFragment fragment;
    public Handler handler;
    public ResultCallback<Boolean> backListener;
    public float dragOffset;
    /**
     * Mode actually applied; it starts null, so the first setLayoutMode call always differs and
     * inflates a layout.
     */
    public LayoutMode layoutMode;

    protected VideoControllerView() {
        super(null);
    }

    /**
     * Does nothing without a player; otherwise toggles playback, then refreshes the icon and shows
     * controls for 3000 ms.
     */
    public static void playPause(VideoControllerView view) {
        MediaController.MediaPlayerControl player = view.mediaPlayer;
        if (player != null) {
            if (player.isPlaying()) {
                view.mediaPlayer.pause();
            } else {
                view.mediaPlayer.start();
            }
            view.updatePlayPauseIcon();
            view.showControls(3000);
        }
    }

    /**
     * Passes force false, so a view with no download state is left untouched.
     */
    public static void refreshDownload(VideoControllerView videoView, boolean animate) {
        videoView.clearDownload(animate, false);
    }

    /**
     * From Lollipop on, onApplyWindowInsets pads the controller instead; only older versions size
     * it explicitly to the full screen.
     */
    public void updateLayoutParams() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) return;
        int screenHeight = AppUtils2.getScreenHeight();
        int screenWidth = AppUtils2.getScreenWidth();
        ((FrameLayout) findViewById(R.id.video_controller))
                .setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenHeight));
    }

    /**
     * Looked up once from the hosting activity's main container and cached; the context has to be
     * a FragmentActivity or the cast fails.
     */
    public final FullscreenVideoFragment getFragment() {
        if (fragment == null) {
            fragment = (FullscreenVideoFragment) ((FragmentActivity) getContext())
                    .getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        }
        return fragment;
    }

    /**
     * timeout is in milliseconds; 0 leaves the controls up until hidden explicitly.
     */
    public void showControls(int timeout) {
        updateProgress();
        controlsVisible = true;
        titleLayout.setVisibility(VISIBLE);
        progressLayout.setVisibility(VISIBLE);
        handler.removeMessages(FADE_OUT);
        handler.sendEmptyMessageDelayed(FADE_OUT, 1500);
        shadowTop.setVisibility(VISIBLE);
        showAudioControls();
        showBrightnessControls();
        updatePlayPauseIcon();
        setNavbarVisible(true);
        // Queues an immediate progress message; hideControls removes pending ones.
        handler.sendEmptyMessage(SHOW_PROGRESS);
        // Both branches first drop every pending FADE_OUT, including the 1500 ms ones queued above
        // and by the two side bar helpers, so showControls(3000) ends with one fade 3000 ms out
        // and showControls(0) with none.
        if (timeout != 0) {
            handler.removeMessages(FADE_OUT);
            handler.sendEmptyMessageDelayed(FADE_OUT, timeout);
        } else {
            handler.removeMessages(FADE_OUT);
        }
        if (getFragment().controlsMode != FullscreenVideoFragment.ControlsMode.Displayed) {
            throw null;
        }
    }

    /**
     * Only the bottom layout fades its side bars. Because any pending FADE_OUT is replaced with a
     * 1500 ms one, calling this alone after showControls(3000) brings the fade forward.
     */
    public void showAudioControls() {
        if (layoutMode != LayoutMode.Bottom) return;
        ((View) audioBar.getParent()).setAlpha(1f);
        shadowRight.setAlpha(1f);
        handler.removeMessages(FADE_OUT);
        handler.sendEmptyMessageDelayed(FADE_OUT, 1500);
    }

    public void showBrightnessControls() {
        if (layoutMode != LayoutMode.Bottom) return;
        ((View) brightnessBar.getParent()).setAlpha(1f);
        shadowLeft.setAlpha(1f);
        handler.removeMessages(FADE_OUT);
        handler.sendEmptyMessageDelayed(FADE_OUT, 1500);
    }

    /**
     * Undoes showControls; pending progress and fade messages are removed so neither runs after
     * the controls are hidden.
     */
    public void hideControls() {
        boolean isBottom = layoutMode == LayoutMode.Bottom;
        titleLayout.setVisibility(INVISIBLE);
        progressLayout.setVisibility(INVISIBLE);
        shadowTop.setVisibility(INVISIBLE);
        handler.removeMessages(SHOW_PROGRESS);
        swipeSeekView.setVisibility(INVISIBLE);
        AutoHideTask task = autoHideTask;
        if (task.running) {
            task.cancelAutoHideTask(true);
        }
        handler.removeMessages(FADE_OUT);
        // The side bars are only faded in Bottom mode, matching the helpers that raise their alpha
        // only there.
        if (isBottom) {
            ((View) audioBar.getParent()).setAlpha(0);
            shadowRight.setAlpha(0);
        }
        if (isBottom) {
            ((View) brightnessBar.getParent()).setAlpha(0);
            shadowLeft.setAlpha(0);
        }
        // Hiding the strip is delayed and animated, so it disappears after the controls.
        setNavbarVisible(false);
        controlsVisible = false;
        if (getFragment().controlsMode != FullscreenVideoFragment.ControlsMode.Hidden) {
            throw null;
        }
    }

    /**
     * duration in milliseconds is shared by the slide, the fade and the background animation, so
     * all three end together.
     */
    public final void animateDownloadOut(int duration) {
        downloadIconAnimator.stop();

        // The slide distance reuses the title layout height dimension, in pixels.
        int downloadLayoutWidth =
                getResources().getDimensionPixelSize(R.dimen
                        .video_controller_title_layout_height);
        downloadDoneView.setVisibility(GONE);
        // With the delete button already gone, only the done mark is hidden and nothing slides or
        // fades.
        if (deleteButton.getVisibility() == GONE) {
            return;
        }

        // The layout slides right and snaps back to 0 at the end, while the delete button slides,
        // fades to 0 and is then set GONE.
        downloadLayout.animate()
                .translationX(downloadLayoutWidth)
                .setDuration(duration)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        downloadLayout.setTranslationX(0f);
                    }
                });
        deleteButton.animate()
                .translationX(downloadLayoutWidth)
                .alpha(0.f)
                .setDuration(duration)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        deleteButton.setVisibility(GONE);
                    }
                });

        // Fade in the background color of the download button.
        int color =
                ContextCompat.getColor(getContext(),
                        R.color.video_controller_download_button_color);
        // The RGB parts stay fixed while alpha runs from 0 up to the colour's own alpha; for a
        // colour with alpha 128, the background goes from transparent to 128 over duration and is
        // then replaced by the selector drawable.
        final int red = Color.red(color);
        final int green = Color.green(color);
        final int blue = Color.blue(color);
        ValueAnimator animator =
                ValueAnimator.ofInt(0, Color.alpha(color));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                downloadLayout.setBackgroundColor(Color
                        .argb((Integer) animation.getAnimatedValue(), red, green, blue));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                downloadLayout.setBackgroundResource(R.drawable
                        .video_controller_download_selector);
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Pads the controller by the stable left, right and bottom insets, top 0. The loop only acts
     * as a block: the first positive inset in the order right, bottom, left picks the strip, so
     * right 48 with bottom 96 gives a 48 px right strip, and all zeros remove it. insets are
     * returned unchanged.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        int left = insets.getStableInsetLeft();
        int right = insets.getStableInsetRight();
        int bottom = insets.getStableInsetBottom();
        View controller = findViewById(R.id.video_controller);
        controller.setPadding(left, 0, right, bottom);
        while (true) {
            if (right > 0) {
                updateNavbarBackground(right, Gravity.RIGHT);
                break;
            }
            if (bottom > 0) {
                updateNavbarBackground(bottom, Gravity.BOTTOM);
                break;
            }
            if (left > 0) updateNavbarBackground(left, Gravity.LEFT);
            else updateNavbarBackground(0, 0);

            return insets;
        }
        return insets;
    }

    /**
     * Every event is fed to the detector here, ACTION_DOWN included.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return gestureState.consumed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            gestureState.released = true;
        }
        // ACTION_DOWN is skipped because onInterceptTouchEvent already fed it to the detector;
        // later events that reach this method after interception are fed here.
        if (action != MotionEvent.ACTION_DOWN) {
            gestureDetector.onTouchEvent(event);
        }
        if (gestureState.consumed) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Any running fade is cancelled first so it cannot override the state set here. Showing is
     * instant; hiding waits 500 ms, fades over 300 ms and then sets GONE.
     */
    public final void setNavbarVisible(boolean visible) {
        final View navbar = findViewById(R.id.navbar_bg);
        if (navbar == null) return;

        navbar.animate().cancel();
        navbar.setVisibility(VISIBLE);
        if (visible) {
            navbar.setAlpha(1f);
            return;
        }

        navbar.animate()
                .setStartDelay(500)
                .setDuration(300)
                .alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        navbar.setVisibility(GONE);
                    }
                })
                .start();
    }

    /**
     * dimen in pixels is the strip thickness. The size check comes before the gravity check, so
     * (0, 0) removes the strip, and an unknown gravity with a positive size changes nothing.
     */
    public final void updateNavbarBackground(int dimen, int gravity) {
        final View navbar = findViewById(R.id.navbar_bg);
        if (dimen <= 0) {
            // Remove navbar
            if (navbar != null) removeView(navbar);
            return;
        }

        LayoutParams params;
        switch (gravity) {
            case Gravity.BOTTOM:
                params = new LayoutParams(LayoutParams.MATCH_PARENT, dimen, Gravity.BOTTOM);
                break;
            case Gravity.LEFT:
                params = new LayoutParams(dimen, LayoutParams.MATCH_PARENT, Gravity.LEFT);
                break;
            case Gravity.RIGHT:
                params = new LayoutParams(dimen, LayoutParams.MATCH_PARENT, Gravity.RIGHT);
                break;
            default:
                return;
        }

        // The strip is created once with a fixed id, so later calls find and update it instead of
        // adding another.
        if (navbar == null) {
            // Add new navbar
            View newNavbar = new View(getContext());
            newNavbar.setId(R.id.navbar_bg);
            newNavbar.setBackgroundColor(0xFF000000);
            addView(newNavbar, params);
        }
        else {
            // Update existing navbar
            LayoutParams oldParams = (LayoutParams) navbar.getLayoutParams();
            // Layout params are only reassigned when width, height or gravity changed, which
            // avoids a needless layout pass on repeated insets.
            if (oldParams.width == params.width &&
                    oldParams.height == params.height &&
                    oldParams.gravity == params.gravity)
                return;
            oldParams.width = params.width;
            oldParams.height = params.height;
            oldParams.gravity = params.gravity;
            navbar.setLayoutParams(oldParams);
        }
    }

    /**
     * Rebinds to the current inflated layout: the touch listener moves from the old progress
     * layout to the new one, then the seek bar is picked by mode. Bottom shows the landscape or
     * portrait bar according to orientation and forces the primary tint without thumb tint,
     * calling applyTint only when a setting changed.
     */
    public final void updateSeekBar(int orientation) {
        View requestedProgressLayout =
                findViewById(R.id.video_progress_layout);
        View currentProgressLayout = progressLayout;
        if (currentProgressLayout != requestedProgressLayout) {
            if (currentProgressLayout != null) currentProgressLayout.setOnTouchListener(null);
            progressLayout = requestedProgressLayout;
            requestedProgressLayout.setOnTouchListener(progressTouchListener);
        }

        SeekBarControl requestedSeekBar;
        switch (layoutMode) {
            case LeftHanded:
            case RightHanded:
                requestedSeekBar =
                        (SeekBarControl) progressLayout.findViewById(R.id.video_progress);
                break;
            case Bottom:
                com.opera.android.custom_views.SeekBar portSeekBar =
                        (com.opera.android.custom_views.SeekBar) progressLayout
                                .findViewById(R.id.video_progress_port);
                com.opera.android.custom_views.SeekBar landSeekBar =
                        (com.opera.android.custom_views.SeekBar) progressLayout
                                .findViewById(R.id.video_progress);
                com.opera.android.custom_views.SeekBar bottomSeekBar;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    portSeekBar.setVisibility(GONE);
                    landSeekBar.setVisibility(VISIBLE);
                    bottomSeekBar = landSeekBar;
                } else {
                    landSeekBar.setVisibility(GONE);
                    portSeekBar.setVisibility(VISIBLE);
                    bottomSeekBar = portSeekBar;
                }
                requestedSeekBar = bottomSeekBar;

                com.opera.android.custom_views.SeekBar.ThemeColor newColor =
                        com.opera.android.custom_views.SeekBar.ThemeColor.ThemePrimary;
                if (newColor != bottomSeekBar.colorStyle) {
                    bottomSeekBar.colorStyle = newColor;
                    bottomSeekBar.applyTint();
                }

                if (bottomSeekBar.tintThumb) {
                    bottomSeekBar.tintThumb = false;
                    bottomSeekBar.applyTint();
                }
                break;
            default:
                throw new IllegalStateException("Couldn't find video seek bar");
        }
        // When the bar object changes, the old one loses its change listener and label source so
        // it stops reporting; the new one gets a maximum of 1000, the scale updateProgress and
        // setSecondaryProgress use.
        if (seekBar != requestedSeekBar) {
            if (seekBar != null) {
                seekBar.setOnSeekBarChangeListener(null);
                if (seekBar instanceof CircularSeekBar) {
                    ((CircularSeekBar) seekBar).labelSource = null;
                }
            }
            seekBar = requestedSeekBar;
            seekBar.setOnSeekBarChangeListener(seekBarListener);
            if (seekBar instanceof CircularSeekBar) {
                ((CircularSeekBar) seekBar).labelSource = durationListener;
            }
            seekBar.setMax(1000);
        }
    }

    /**
     * In landscape, the analytics layout event is dispatched on every call, even when the mode is
     * unchanged, because it comes before the equality check.
     */
    public void setLayoutMode(LayoutMode mode) {
        lastRequestedMode = mode;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AggroMediaPlayerLayout reportedLayout;
            switch (mode) {
                case LeftHanded:
                    reportedLayout = AggroMediaPlayerLayout.DEFAULT;
                    break;
                case RightHanded:
                    reportedLayout = AggroMediaPlayerLayout.COMPACT;
                    break;
                case Bottom:
                    reportedLayout = AggroMediaPlayerLayout.EXPANDED;
                    break;
                default:
                    reportedLayout = AggroMediaPlayerLayout.FULLSCREEN;
            }
            EventBus.dispatchEvent(reportedLayout);
        } else {
            // Only landscape supports the one-handed layouts.
            mode = LayoutMode.Bottom;
        }
        // An unchanged mode returns early, so views are not inflated again.
        if (layoutMode == mode) return;
        layoutMode = mode;

        int resId;
        switch (mode) {
            case LeftHanded:
            case RightHanded:
                resId = R.layout.video_controller_onehanded;
                break;
            case Bottom:
                resId = R.layout.video_controller_bottom;
                break;
            default:
                resId = 0;
        }
        // All children are rebuilt. The buffering view is added first, so the controller layout
        // inflated after it is drawn above it.
        removeAllViews();
        LayoutInflater inflate =
                (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        bufferingView =
                inflate.inflate(R.layout.fullscreen_media_player_buffering_ui,
                        this,
                        false);
        bufferingView.setVisibility(View.GONE);
        addView(bufferingView);
        inflate.inflate(resId, this, true);
        // Asks for insets again so the padding and navbar strip are applied to the new views.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) requestApplyInsets();
        minMaxButton = findViewById(R.id.video_minmax_button);
        if (minMaxButton != null) minMaxButton.setOnClickListener(minMaxClickListener);

        // Has to follow the inflation, since it looks up the progress layout and seek bar among
        // the new views.
        updateSeekBar(getResources().getConfiguration().orientation);
        titleLayout = findViewById(R.id.video_title_layout);
        swipeSeekView = findViewById(R.id.swipe_seek);
        shadowLeft = findViewById(R.id.video_shadow_left);
        shadowRight = findViewById(R.id.video_shadow_right);
        shadowTop = findViewById(R.id.video_shadow_top);
        layoutModeButton =
                (StylingImageView) findViewById(R.id.layout_mode);
        layoutModeButton.setOnClickListener(layoutModeClickListener);
        switch (layoutMode) {
            case LeftHanded:
                layoutModeButton.setImageResource(R.string.glyph_video_layout_left_handed);
                break;
            case RightHanded:
                layoutModeButton.setImageResource(R.string.glyph_video_layout_right_handed);
                break;
            case Bottom:
                layoutModeButton.setImageResource(R.string.glyph_video_layout_bottom);
                break;
        }
        audioBar = (VerticalSeekBar) findViewById(R.id.video_audio_bar);
        brightnessBar = (VerticalSeekBar) findViewById(R.id.video_brightness_bar);

        // Shared by both bottom touch dispatchers; taps toggle the controls, debounced at 300 ms.
        View.OnClickListener clickListener = new DebouncedClickListener(300) {
            @Override
            public void onThrottledClick(final View v) {
                if (controlsVisible) {
                    hideControls();
                } else {
                    showControls(3000);
                }
            }
        };

        View backToTabButton = findViewById(R.id.video_back_button);
        backToTabButton.setOnClickListener(new DebouncedClickListener(300) {
            @Override
            public void onThrottledClick(View v) {
                ResultCallback<Boolean> listener = backListener;
                if (listener != null) {
                    listener.onResult(true);
                }
            }
        });

        levelIndicator = new LevelIndicator(findViewById(R.id.level_indicator));

        // In one-handed mode, a tap in the middle of the circular bar toggles playback;
        // RightHanded lays the controller out left to right with the right gradient, LeftHanded
        // right to left with the left one.
        switch (layoutMode) {
            case LeftHanded:
            case RightHanded:
                ((CircularSeekBar) seekBar).centerClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playPause(VideoControllerView.this);
                    }
                };
                ((OneHandedManipulator) findViewById(R.id.brightness))
                        .setIconResource(R.string.glyph_video_brightness);
                int direction = layoutMode == LayoutMode.RightHanded ?
                        View.LAYOUT_DIRECTION_LTR :
                        LAYOUT_DIRECTION_RTL;
                findViewById(R.id.video_controller).setLayoutDirection(direction);
                findViewById(R.id.video_controls_shadow)
                        .setBackgroundResource(layoutMode == LayoutMode.RightHanded ?
                                R.drawable.video_controller_gradient_right :
                                R.drawable.video_controller_gradient_left);
                break;
            case Bottom:
                audioBar.setThumb(new ColorDrawable(Color.TRANSPARENT));
                brightnessBar.setThumb(new ColorDrawable(Color.TRANSPARENT));
                VideoControllerTouchDelegate audioTouchDispatcher =
                        (VideoControllerTouchDelegate)
                                findViewById(R.id.video_volume_touch_dispatcher);
                audioTouchDispatcher.seekBar = audioBar;
                audioTouchDispatcher.setOnClickListener(clickListener);
                VideoControllerTouchDelegate brightnessTouchDispatcher =
                        (VideoControllerTouchDelegate)
                                findViewById(R.id.video_brightness_touch_dispatcher);
                brightnessTouchDispatcher.seekBar = brightnessBar;
                brightnessTouchDispatcher.setOnClickListener(clickListener);
                View playPauseButton = findViewById(R.id.video_playpause_button);
                playPauseButton.requestFocus();
                playPauseButton.setOnClickListener(playPauseClickListener);
                break;
        }

        downloadLayout = findViewById(R.id.video_download_layout);
        downloadLayout.setOnClickListener(new DownloadClickListener(this));
        deleteButton = findViewById(R.id.video_delete_button);
        deleteButton.setVisibility(GONE);
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        downloadDoneView = findViewById(R.id.video_download_done);
        downloadIconView = findViewById(R.id.video_download_icon);
        downloadPausedIconView = findViewById(R.id.video_download_paused_icon);
        downloadIconAnimator =
                new PulseAnimator(downloadIconView, 0.25f, 1f, 500);
        sizeInfoView = (TextView) findViewById(R.id.video_size_info);
        // Any existing download listener is unregistered, and clearDownload runs with force so the
        // new download views start hidden even when no state is set.
        DownloadStatusListener listener = downloadListener;
        if (listener != null) {
            EventBus.unregisterQuietly(listener);
            downloadListener = null;
        }
        clearDownload(false, true);
    }

    /**
     * In Bottom mode the volume becomes the audio bar progress; the stat is posted after the
     * switch.
     */
    @Override
    public void onVolumeChanged(int volume) {
        switch (layoutMode) {
            case LeftHanded:
            case RightHanded:
                throw null;
            case Bottom:
                audioBar.setProgress(volume);
                break;
        }

        IncrementStatEvent.postStat(IncrementStatEvent.Stat.VolumeChange);
    }

    /**
     * Without force, nothing happens when no download is set. Otherwise the state is cleared, the
     * size text is hidden through the zero size and the download layout is set GONE.
     */
    public final void clearDownload(boolean animate, boolean force) {
        if (downloadState == null && ! force) return;
        downloadState = null;
        setFileSizeText(0);
        if (downloadState != null) {
            getContext();
            throw null;
        }
        downloadLayout.setVisibility(GONE);
    }

    /**
     * The glyph follows isPlaying. The one-handed layout draws it inside the circular bar and
     * needs invalidate to redraw; Bottom sets it on the play/pause button.
     */
    public final void updatePlayPauseIcon() {
        if (mediaPlayer == null) return;
        int glyphResId =
                mediaPlayer.isPlaying() ?
                        R.string.glyph_video_pause :
                        R.string.glyph_video_play;
        switch (layoutMode) {
            case LeftHanded:
            case RightHanded:
                CircularSeekBar circularSeekBar = (CircularSeekBar) seekBar;
                circularSeekBar.icon =
                        glyphResId == 0 ?
                                null :
                                (TextBadgeDrawable) GlyphDrawableLoader.loadGlyphDrawable(
                                        circularSeekBar.getContext(), glyphResId);
                circularSeekBar.invalidate();
                break;
            case Bottom:
                StylingImageView playPauseButton =
                        (StylingImageView) findViewById(R.id.video_playpause_button);
                playPauseButton
                        .setImageDrawable(GlyphDrawableLoader
                                .loadGlyphDrawable(getContext(), glyphResId));
                break;
        }
    }

    /**
     * Returns the formatted position, then " / " and durationText; a negative duration leaves only
     * the position.
     */
    public final String formatTimeText(int position) {
        String text = TimeFormatter.formatMillis(position);
        return duration < 0 ?
                text :
                StringUtils.concatTwo(text, " / ").append(durationText)
                        .toString();
    }

    /**
     * Returns 0 without a player or while the user is seeking, so a drag is not overwritten. A
     * duration of 0 is read again on each call until the player reports a nonzero value.
     */
    public final int updateProgress() {
        if (mediaPlayer == null || isSeeking) return 0;
        if (duration == 0) {
            duration = mediaPlayer.getDuration();
            durationText = TimeFormatter.formatMillis(duration);
        }
        int position = mediaPlayer.getCurrentPosition();
        if (duration > 0) {
            // The product is computed in long because 1000 times a position above 2147483 ms
            // overflows an int; 90000 ms of 180000 ms gives 500.
            long pos = 1000L * position / duration;
            seekBar.setProgress((int) pos);
        }
        int percent = mediaPlayer.getBufferPercentage();
        // The buffer percentage is scaled to the same 0..1000 range; 45 percent becomes 450.
        seekBar.setSecondaryProgress(percent * 10);
        durationListener.setDurationText(formatTimeText(position));

        return position;
    }

    /**
     * Zero or negative sizes hide the view instead of showing an empty size.
     */
    public final void setFileSizeText(long sizeInBytes) {
        if (sizeInBytes <= 0) {
            sizeInfoView.setVisibility(GONE);
        } else {
            sizeInfoView.setVisibility(VISIBLE);
            String fileSize =
                    Formatter.formatShortFileSize(getContext(), sizeInBytes);
            sizeInfoView.setText(fileSize);
        }
    }

    /**
     * owner has to be set before use. The text is always stored, since one-handed mode attaches
     * this object to the circular bar as its label source, and it is written to the duration view
     * only in Bottom mode.
     */
    public class DurationTextListener implements CircularSeekBar.LabelSource {
        public String durationText;
        public VideoControllerView owner;

        public void setDurationText(String text) {
            durationText = text;
            if (owner.layoutMode == LayoutMode.Bottom) {
                TextView duration =
                        (TextView) owner.findViewById(R.id.video_duration);
                duration.setText(durationText);
            }
        }
    }
}
