/*
 * Shows a video full screen on a SurfaceView whose layout is fitted to the video's aspect ratio,
 * with a controller view overlaid through the WindowManager. SurfaceHolderCallback turns surface
 * creation and destruction into true and false results for an anonymous callback, and
 * VideoSizeAdjuster keeps the last video size plus the view's box so later calls can resize the
 * surface. onConfigurationChanged reapplies the controls' layout mode and, once a size is known,
 * refits the surface. onDestroyView tears things down in order: detach the overlay, unhook the
 * surface callback, restore the default controls mode, then save the last requested mode to shared
 * preferences.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.opera.android.OperaMainActivity;
import com.opera.mini.pro.R;

@SuppressLint("ValidFragment")
public class FullscreenVideoFragment extends BaseFragment
        implements MediaPlayer.OnCompletionListener,
        AudioFocusController.FocusListener {

    public WindowHelper windowHelper;
    public WindowManager windowManager;
    public View playerView;
    public SurfaceHolderCallback surfaceHelper;
    public VideoSizeAdjuster sizeAdjuster;
    public VideoControllerView controls;
    /**
     * True while controls is added to windowManager; removing a view the WindowManager does not
     * hold throws, so onDestroyView checks this first.
     */
    public boolean viewAttached;
    /**
     * Default means the controls use their normal layout; any other value makes onDestroyView
     * restore the controller's layout and leave fullscreen.
     */
    public ControlsMode controlsMode;
    public FullscreenController playbackController;
    public AudioFocusRequester audioFocus;
    public boolean resumeOnFocus;

    public enum ControlsMode {
        Default,
        Hidden,
        Displayed
    }

    /**
     * Stores the video's size and the available box, then sets the surface's layout params so the
     * video fits inside the box without distortion.
     */
    public static class VideoSizeAdjuster implements MediaPlayer.OnVideoSizeChangedListener {

        public final View view;
        public SurfaceHolderCallback controller;
        public boolean hasVideoSize;
        public int videoWidth;
        public int videoHeight;
        public int scaledWidth;
        public int scaledHeight;

        public VideoSizeAdjuster(View view, SurfaceHolderCallback surfaceHolderCallback, ContentChangeObserver contentChangeObserver) {
            this.view = view;
            controller = surfaceHolderCallback;
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
            videoWidth = width;
            videoHeight = height;
            // The box is captured here and reused by later resizeView calls, including from
            // onConfigurationChanged, without being measured again; landscape stores the view's
            // height as scaledWidth and its width as scaledHeight.
            final boolean isPortrait = OrientationTracker.isPortrait(view.getResources().getConfiguration());
            if (isPortrait) {
                scaledWidth = view.getWidth();
                scaledHeight = view.getHeight();
            } else {
                scaledWidth = view.getHeight();
                scaledHeight = view.getWidth();
            }
            hasVideoSize = true;
            // Without a player only the sizes are stored; hasVideoSize lets onConfigurationChanged
            // resize later.
            if (mediaPlayer != null)
                resizeView(isPortrait);
        }

        /**
         * A dimension set to -1 is MATCH_PARENT, so the surface fills the box on one axis and the
         * other is computed. Portrait example: box 1080 by 1920, video 1280 by 720, ratio about
         * 1.778, height 1080 / 1.778 = 607 fits under 1920, so width is MATCH_PARENT and height
         * 607.
         */
        public void resizeView(boolean isPortrait) {
            final float aspectRatio = videoWidth / (float) videoHeight;
            int newHeight;
            int newWidth;
            if (isPortrait) {
                newHeight = (int) (scaledWidth / aspectRatio);
                if (newHeight > scaledHeight) {
                    newHeight = -1;
                    newWidth = (int) (scaledHeight * aspectRatio);
                } else {
                    newWidth = -1;
                }
            } else {
                // Landscape example: scaledWidth 1080 and scaledHeight 1920 with the same video
                // give width 1080 * 1.778 = 1920, not above 1920, so height becomes MATCH_PARENT;
                // both branches compare against scaledHeight.
                newWidth = (int) (scaledWidth * aspectRatio);
                if (newWidth > scaledHeight) {
                    newWidth = -1;
                    newHeight = (int) (scaledHeight / aspectRatio);
                } else {
                    newHeight = -1;
                }
            }
            // Params are changed in place and set back so the SurfaceView requests a new layout.
            final ViewGroup.LayoutParams params = controller.surfaceView.getLayoutParams();
            params.width = newWidth;
            params.height = newHeight;
            controller.surfaceView.setLayoutParams(params);
        }
    }

    /**
     * Registers itself on the surface's holder in the constructor and reports true when the
     * surface is created and false when destroyed; size changes are ignored.
     */
    public static class SurfaceHolderCallback implements SurfaceHolder.Callback {
        public final SurfaceView surfaceView;
        public final SurfaceHolder holder;
        public final ResultCallback<Boolean> callback;

        public SurfaceHolderCallback(SurfaceView surfaceView, ResultCallback<Boolean> callback) {
            this.surfaceView = surfaceView;
            this.callback = callback;
            // setZOrderOnTop puts the surface above the window's own content, and TRANSLUCENT lets
            // transparent pixels show what lies beneath.
            surfaceView.setZOrderOnTop(true);

            final SurfaceHolder holder = this.surfaceView.getHolder();
            this.holder = holder;
            holder.setFormat(PixelFormat.TRANSLUCENT);
            holder.addCallback(this);
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            callback.onResult(true);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            callback.onResult(false);
        }
        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        }
    }

    @Override
    public void onFocusStateChanged(AudioFocusController.FocusState focusState) {
        // Works from the enum's ordinal, so reordering FocusState's constants changes which branch
        // runs. Ordinals 0 and 1 set ducking only for Ducked, ordinal 2 reaches setDucked(false)
        // when the player is not playing, and any other ordinal returns without touching the
        // requester.
        int ordinal = focusState.ordinal();
        boolean shouldDuck = false;

        if (ordinal != 0 && ordinal != 1) {
            if (ordinal != 2) {
                return;
            }
            if (controls.mediaPlayer.isPlaying()) {
                throw null;
            }
        } else {
            if (focusState == AudioFocusController.FocusState.Ducked) {
                shouldDuck = true;
            }
            if (resumeOnFocus) {
                throw null;
            }
        }

        audioFocus.setDucked(shouldDuck);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast requires the host activity to be that main activity class; any other host
        // throws ClassCastException.
        playbackController = ((OperaMainActivity) context).fullscreenController;
        throw null;
    }

    @Override
    public void loadData(FragmentManager fragmentManager) {
        fragmentManager.popBackStack();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        hidePlayer(false);
        throw null;
    }

    public final void hidePlayer(boolean isCompleted) {
        VideoControllerView controls = this.controls;
        // controls is null until it is created, so hiding the controls is skipped then.
        if (controls != null)
            controls.hideControls();

        if (sizeAdjuster == null)
            throw null;
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        audioFocus = new AudioFocusRequester(requireContext());
        windowHelper = new WindowHelper(requireActivity().getWindow());
        windowManager = (WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE);
        throw null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);

        // attachToRoot is false; the fragment framework adds the returned view to the parent
        // itself.
        playerView = inflater.inflate(getResources().getLayout(R.layout.fullscreen_media_player_fragment),
                parent,
                false);
        SurfaceView surfaceView = (SurfaceView) playerView.findViewById(R.id.fullscreen_media_player_surface);
        // surfaceHelper is assigned before any surface callback can arrive, so the anonymous
        // callback reads the holder through the field.
        SurfaceHolderCallback callback = surfaceHelper = new SurfaceHolderCallback(surfaceView, new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean present) {
                if (present) {
                    final SurfaceHolder holder = surfaceHelper.holder;
                    throw null;
                }
                throw null;
            }
        });

        sizeAdjuster = new VideoSizeAdjuster(playerView, callback, null);
        throw null;
    }

    @Override
    public void onDestroy() {
        throw null;
    }

    @Override
    public void onDestroyView() {
        if (viewAttached) {
            windowManager.removeView(controls);
            viewAttached = false;
        }

        if (controls == null)
            throw null;

        // Hiding the surface and removing the holder callback stops later surface events from
        // reaching the fragment's callback after its view is gone; the field is then cleared.
        SurfaceHolderCallback surfaceHelper = this.surfaceHelper;
        if (surfaceHelper != null) {
            surfaceHelper.surfaceView.setVisibility(View.GONE);
            surfaceHelper.holder.removeCallback(surfaceHelper);
            this.surfaceHelper = null;
        }

        if (sizeAdjuster != null)
            throw null;

        ControlsMode defaultMode = ControlsMode.Default;
        // Leaving a non-default mode: below Lollipop the controller is reset to fill its parent,
        // the mode returns to Default and the playback controller leaves fullscreen.
        if (controlsMode != defaultMode) {
            FrameLayout controlsView = this.controls;
            if (controlsView == null)
                throw null;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ((FrameLayout) controlsView.findViewById(R.id.video_controller))
                        .setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            controlsMode = defaultMode;

            playbackController.exitFullscreen();
        }

        // Superclass teardown runs after the overlay and surface are released.
        super.onDestroyView();

        // The mode is stored by ordinal under CONTROLS_MODE, so reordering that enum's constants
        // changes what saved values mean; apply writes asynchronously.
        SharedPreferences preferences = AppContext.context.getSharedPreferences(DiscoverSettingsKey.SESSION_RESTORE.prefName, Context.MODE_PRIVATE);
        preferences.edit()
                .putInt("CONTROLS_MODE", this.controls.lastRequestedMode.ordinal())
                .apply();
    }

    @Override
    public void onDetach() {
        throw null;
    }

    @Override
    public void onStart() {
        super.onStart();
        throw null;
    }

    @Override
    public void onStop() {
        super.onStop();
        throw null;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only a visible fragment reacts to playback finishing.
        if (!isHidden()) {
            hidePlayer(true);
            throw null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VideoControllerView controls = this.controls;
        int orientation = newConfig.orientation;
        // Reapplies the last requested layout mode and shows the controls with argument 3000; the
        // layout-mode button is visible only in landscape.
        controls.setLayoutMode(controls.lastRequestedMode);
        controls.showControls(3000);
        controls.layoutModeButton.setVisibility(orientation == Configuration.ORIENTATION_LANDSCAPE ? View.VISIBLE : View.GONE);
        controls.updateSeekBar(orientation);
        // Layout params are recomputed only when the fragment is in a non-default controls mode.
        if (controls.getFragment().controlsMode != ControlsMode.Default) {
            controls.updateLayoutParams();
        }

        VideoSizeAdjuster sizeAdjuster = this.sizeAdjuster;
        // Resizing waits until a video size has arrived, since resizeView divides by videoHeight;
        // orientation comes from the new configuration while the box is still the one captured in
        // onVideoSizeChanged.
        if (sizeAdjuster != null && sizeAdjuster.hasVideoSize)
            sizeAdjuster.resizeView(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }
}
