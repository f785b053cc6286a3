/*
 * configure binds a video id, options, container and listener, and initPlayer then hosts a player
 * fragment, either standalone and shown through the event bus or inside the container, and asks it
 * to initialize; PlayerCallback.onCreated stores the handle, registers the playback, progress and
 * metadata listeners, and calls loadVideo, which loads or only cues depending on isReadyToPlay.
 * Host pause, dimmers, back-stack entries and gallery events all funnel into syncPlayer, which
 * pauses and marks loadState when playback must wait and schedules loadRunnable once it may
 * continue. teardown, release and stop undo this, and defer cleanup while the player is
 * fullscreen.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.opera.android.ShowFragmentOperation;
import com.opera.android.startpage.events.NewsFeedCategoryChangedEvent;
import com.opera.android.tabui.TabGalleryContainer;
import com.opera.android.tabui.TabGalleryController;
import com.opera.mini.pro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Hosts one embedded or standalone video player and keeps it paused, cued or playing to match host
 * resume state, the page dimmer, the back stack and the tab gallery; positions are kept per video
 * id so playback can resume.
 */
public class VideoPlayer {
    /**
     * Its non-empty dimmer set marks the player busy; connectivityListener is added only on the
     * embedded path of initPlayer and removed in teardown.
     */
    public final DimmerRegistry connectivityMonitor;
    /**
     * Stores the flag and re-evaluates pausing or resuming at once.
     */
    public final DimmerRegistry.Listener connectivityListener = new DimmerRegistry.Listener() {
        public void onVisibilityChanged(boolean busy) {
            VideoPlayer.this.networkBusy = busy;
            VideoPlayer.syncPlayer(VideoPlayer.this);
        }
    };
    /**
     * Id of the container the fragment was added to, or -1 when no embedded fragment exists;
     * initPlayer compares it with the container's current id to detect a move.
     */
    public int containerId = -1;
    public FragmentManager fragmentManager;
    /**
     * The manager the back-stack listener was added to, kept so that teardown removes it from that
     * same manager.
     */
    private FragmentManager backStackManager;
    public final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        public void onBackStackChanged() {
            if (VideoPlayer.this.playerFragment != null) {
                // Counts entries in the player fragment's own parent manager, so any fragment
                // pushed over the player blocks embedded playback.
                VideoPlayer.this.hasBackStack = VideoPlayer.this.playerFragment.getParentFragmentManager().getBackStackEntryCount() > 0;
                VideoPlayer.syncPlayer(VideoPlayer.this);
            }
        }
    };
    public Context context;
    /**
     * Positive positions are stored for the current video, negative ones clear its entry, and 0
     * leaves any stored value; for example 12000 is saved, then -1 removes it.
     */
    public final PlayerHandle.ProgressListener progressCallback = new PlayerHandle.ProgressListener() {
        public void onProgress(int position) {
            if (VideoPlayer.this.listener != null) {
                VideoPlayer.this.listener.onPositionReported(position);
            }
            if (position > 0) {
                VideoPlayer.this.savePosition(VideoPlayer.this.videoId, position);
            } else if (position < 0) {
                VideoPlayer.this.savePosition(VideoPlayer.this.videoId, 0);
            }
        }
    };
    public ViewGroup container;
    public int expandedHeight;
    public int collapsedHeight;
    public StateListener listener;
    public PlayerState state;
    public boolean stateLocked;
    public boolean fragmentAdded;
    /**
     * Resume positions per video id, as reported by the player; savePosition keeps only values
     * above 0.
     */
    public final Map<String, Integer> resumePositions;
    public int pendingPosition;
    public boolean stopPending;
    public boolean playerAttached;
    public boolean resumed;
    public boolean networkBusy;
    public boolean hasBackStack; // the back stack of the player's fragment manager is not empty
    public boolean galleryShown;
    public int options;
    public boolean audioMuted;
    /**
     * 0 means nothing is pending; 1 means a load or play waits until isReadyToPlay holds; bit 4 is
     * added when the wait began with the host paused, giving 5. Any non-zero value makes
     * syncPlayer schedule loadRunnable once ready.
     */
    public int loadState;
    public final PlayerHandle.PlaybackListener stateCallback = new PlayerHandle.PlaybackListener() {
        public void onStateChanged(PlayerState newState, PlayerHandle.ErrorCause reason) {
            // Repeated states, and events that arrive after the fragment is gone, are ignored.
            if (VideoPlayer.this.playerFragment != null && newState != VideoPlayer.this.state) {
                switch (newState) {
                    // With stopPending set, FINISHED or FAILED calls teardown again to finish the
                    // cleanup deferred while fullscreen, and publishes nothing; a normal finish
                    // runs initPlayer again, which with a live player goes through loadVideo, so
                    // the video is reloaded or cued from its saved position.
                    case FINISHED:
                        if (VideoPlayer.this.stopPending) {
                            VideoPlayer.this.teardown();
                            return;
                        }
                        VideoPlayer.this.initPlayer();
                        break;
                    case FAILED:
                        if (VideoPlayer.this.stopPending) {
                            VideoPlayer.this.teardown();
                            return;
                        } else {
                            // A failed player gives back any mute it applied before FAILED is
                            // published.
                            VideoPlayer.this.unmuteAudio();
                        }
                }

                VideoPlayer.this.setState(newState, reason);
            }

        }
    };
    public final PlayerHandle.MetadataListener metadataCallback = new PlayerHandle.MetadataListener() {
        public void onVideoDataChange(boolean live, double duration) {
            // The -5 mask clears bit 4, which is set again for live or zero-length videos; for
            // example options 5 with a 30-second non-live video becomes 1, and going live turns 1
            // into 5.
            VideoPlayer.this.options = VideoPlayer.this.options & -5 | (live || duration <= 0.0D?4:0);
            VideoPlayer.syncPlayer(VideoPlayer.this);
        }
    };
    public PlayerHandle player;
    public RegistrableFragment playerFragment;
    public String videoId;
    public String lastVideoId;
    /**
     * Runs only for an embedded, pending, ready video. Without a player it restarts
     * initialization; otherwise it applies muting, clears the pending state and calls play.
     * RemoteException is rethrown unchecked.
     */
    public final Runnable loadRunnable = new Runnable() {
        public void run() {
            if (VideoPlayer.this.videoId != null && VideoPlayer.this.container != null && VideoPlayer.this.loadState != 0 && VideoPlayer.this.isReadyToPlay()) {
                if (VideoPlayer.this.player == null) {
                    VideoPlayer.this.initPlayer();
                } else {
                    if (VideoPlayer.this.shouldMuteAudio()) {
                        VideoPlayer.this.muteAudio();
                    }

                    VideoPlayer.this.loadState = 0;
                    try {
                        ((PlayerHandleImpl)VideoPlayer.this.player).service.play();
                    } catch (RemoteException e) {
                        throw new PlayerRemoteException(e);
                    }
                }

            }
        }
    };
    /**
     * Fired after a gallery zoom-up delay; it lifts the gallery block and re-evaluates playback.
     */
    public final Runnable resumeRunnable = new Runnable() {
        public void run() {
            VideoPlayer.this.galleryShown = false;
            VideoPlayer.syncPlayer(VideoPlayer.this);
        }
    };
    public final RegistrableFragment.Host fragmentListener = new FragmentHost() {
        public void onFragmentAttached() {
            // Only a fragment without a player starts initialization, and the load is marked
            // pending so that a deferred load can be retried later.
            if (VideoPlayer.this.videoId != null && VideoPlayer.this.player == null) {
                VideoPlayer.this.loadState = 1;
                VideoPlayer.this.initPlayer();
            }

        }

        public void onFragmentDetached(boolean isBackNavigation) {
            VideoPlayer.this.savePlaybackPosition();
            // Back navigation releases everything; otherwise only the id is cleared, so a
            // PlayerCallback still in flight no longer matches and releases its player.
            if (isBackNavigation) {
                VideoPlayer.this.release();
            } else {
                VideoPlayer.this.videoId = null;
            }

        }

        public void onFragmentHostAttached(boolean interrupted, boolean fullscreen) {
            // interrupted feeds the same flag that the back-stack listener maintains.
            if (VideoPlayer.this.hasBackStack != interrupted) {
                VideoPlayer.this.hasBackStack = interrupted;
                VideoPlayer.syncPlayer(VideoPlayer.this);
            }

            // A fullscreen change is reported with the position before playerAttached is updated.
            if (VideoPlayer.this.playerAttached != fullscreen && VideoPlayer.this.listener != null) {
                VideoPlayer.this.listener.onFullscreenChanged(VideoPlayer.this.getCurrentPosition(), fullscreen);
            }

            VideoPlayer.this.playerAttached = fullscreen;
        }

        public void onHostResume() {
            VideoPlayer.this.resumed = true;
            VideoPlayer.syncPlayer(VideoPlayer.this);
        }

        public void onHostPause() {
            VideoPlayer.this.resumed = false;
            VideoPlayer.syncPlayer(VideoPlayer.this);
        }
    };
    public final EventSubscriber eventSubscriber;

    public VideoPlayer(DimmerRegistry connectivityMonitor) {
        this.state = PlayerState.INITIALIZING;
        this.stateLocked = false;
        this.resumePositions = new HashMap();
        this.eventSubscriber = new EventSubscriber();
        this.connectivityMonitor = connectivityMonitor;
        // Registers for the feed-category, gallery and zoom events handled by EventSubscriber.
        EventBus.register(this.eventSubscriber);
    }

    /**
     * Central re-evaluation, called after every change to a blocking condition; it does nothing
     * without a player fragment.
     */
    public static void syncPlayer(VideoPlayer videoPlayer) {
        if (videoPlayer.playerFragment != null) {
            if (!videoPlayer.isReadyToPlay()) {
                if (videoPlayer.player != null) {
                    videoPlayer.savePlaybackPosition();

                    try {
                        // Only a player with no pending load and an active state is marked pending
                        // and paused if playing; an IllegalStateException from the handle means
                        // the player is unusable, so it is dropped and its mute undone.
                        if (videoPlayer.loadState == 0 && (videoPlayer.state == PlayerState.LOADING || videoPlayer.state == PlayerState.LOADED || videoPlayer.state == PlayerState.STARTED || videoPlayer.state == PlayerState.PLAYING)) {
                            videoPlayer.loadState = 1;
                            boolean playing;
                            try {
                                playing = ((PlayerHandleImpl)videoPlayer.player).service.isPlaying();
                            } catch (RemoteException e) {
                                throw new PlayerRemoteException(e);
                            }
                            if (playing) {
                                ((PlayerHandleImpl)videoPlayer.player).pause();
                            }
                        }
                    } catch (IllegalStateException e) {
                        videoPlayer.player = null;
                        videoPlayer.unmuteAudio();
                    }

                    // While the gallery is shown the player is released completely rather than
                    // paused; loadRunnable, which calls initPlayer when no player exists, can
                    // recreate it later.
                    if (videoPlayer.galleryShown && videoPlayer.player != null) {
                        try {
                            ((PlayerHandleImpl)videoPlayer.player).release(true);
                        } catch (IllegalStateException ignored) {
                        }

                        videoPlayer.player = null;
                        videoPlayer.unmuteAudio();
                    }

                    // remember that the host was paused while loading was pending
                    if (!videoPlayer.resumed && videoPlayer.loadState != 0) {
                        videoPlayer.loadState |= 4;
                    }
                }
            } else if (videoPlayer.loadState != 0) {
                MainThread.mainHandler.removeCallbacks(videoPlayer.loadRunnable);
                MainThread.postDelayed(videoPlayer.loadRunnable, 50L);
            }

        }
    }

    /**
     * The old fragment is removed with commitNow so it is gone before the new one is added to the
     * container; the add uses a normal commit, yet fragmentAdded is set at once, so isReadyToPlay
     * does not wait for it.
     */
    public final void attachFragment(FragmentManager fragmentManager, Fragment detachedFragment) {
        FragmentTransaction newFragmentTransaction;
        if (detachedFragment != null) {
            newFragmentTransaction = new FragmentTransactionImpl(detachedFragment.getParentFragmentManager());
            newFragmentTransaction.remove(detachedFragment);
            newFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            newFragmentTransaction.commitNow();
        }

        this.playerFragment = new RegistrableFragment();
        this.fragmentAdded = true;
        this.playerFragment.listener = this.fragmentListener;
        this.containerId = this.container.getId();
        newFragmentTransaction = new FragmentTransactionImpl(fragmentManager);
        newFragmentTransaction.add(this.container.getId(), this.playerFragment);
        newFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        newFragmentTransaction.commit();
    }

    public final void applyChromeMode() {
        // Bit 1 of options selects the chromeless style; cue-only is then switched on, the
        // opposite of the ready branch in loadVideo.
        if ((this.options & 1) != 0) {
            ((PlayerHandleImpl)this.player).setStyle(PlayerHandle.Style.CHROMELESS);
        } else {
            ((PlayerHandleImpl)this.player).setStyle(PlayerHandle.Style.DEFAULT);
        }

        try {
            ((PlayerHandleImpl)this.player).service.setCueOnly(true);
        } catch (RemoteException e) {
            throw new PlayerRemoteException(e);
        }
    }

    public final boolean isReadyToPlay() {
        // Standalone playback (no container) needs only an added fragment and a resumed host;
        // embedded playback also needs no dimmer, no back-stack entry and no gallery.
        return this.fragmentAdded && this.resumed && (this.container == null || !this.networkBusy && !this.hasBackStack && !this.galleryShown);
    }

    public int getCollapsedHeight() {
        // 0 marks the value as not yet computed; the pixel value is rounded up, for example 288.75
        // becomes 289.
        if (this.collapsedHeight == 0) {
            this.collapsedHeight = (int) Math.ceil(AppUtils2.dpToPx(110.0F));
        }

        return this.collapsedHeight;
    }

    public int getExpandedHeight() {
        // Same lazy scheme, using 200 dp.
        if (this.expandedHeight == 0) {
            this.expandedHeight = (int) Math.ceil(AppUtils2.dpToPx(200.0F));
        }

        return this.expandedHeight;
    }

    public final int getSavedPosition(String videoId) {
        Integer position = this.resumePositions.get(videoId);
        // Unknown ids give 0, and stored values are clamped at 0.
        return position != null ? Math.max(position, 0) : 0;
    }

    public int getCurrentPosition() {
        // Without a player this falls back to the saved position, using lastVideoId after stop or
        // release has cleared videoId.
        return this.player == null?this.getSavedPosition(this.videoId != null?this.videoId:this.lastVideoId):((PlayerHandleImpl)this.player).getCurrentTimeMillis();
    }

    public boolean isPlayerAttached() {
        return this.player != null && this.playerAttached;
    }

    /**
     * videoId must be non-null. Context and manager are always replaced, but nothing else happens
     * unless the id, options, container or listener differ. A replaced listener first receives
     * DETACHED with its position. The same id in the same container returns after storing the new
     * options and listener; a new id clears loadState; otherwise initPlayer runs with the new
     * container, so the same id rebound to another container moves the fragment.
     */
    public final void configure(String videoId, int options, Context context, ViewGroup container, FragmentManager fragmentManager, StateListener listener) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        if (!videoId.equals(this.videoId) || this.options != options || this.container != container || this.listener != listener) {
            this.savePlaybackPosition();
            if (this.listener != null && this.listener != listener) {
                this.listener.onStateChanged(this.getCurrentPosition(), PlayerState.DETACHED, null);
                this.listener = null;
            }

            final String oldVideoId = this.videoId;
            this.videoId = videoId;
            this.lastVideoId = videoId;
            this.listener = listener;
            this.options = options;
            if (videoId.equals(oldVideoId)) {
                if (this.container == container) {
                    return;
                }
            } else {
                this.loadState = 0;
            }

            this.container = container;
            this.initPlayer();
        }

    }

    /**
     * Mutes only when this player has not already muted and the music stream is not already muted,
     * so unmuteAudio undoes only a mute applied here; API 23 and up uses ADJUST_MUTE, older levels
     * use setStreamMute.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public final void muteAudio() {
        if (!this.audioMuted) {
            AudioManager audioManager = (AudioManager)AppContext.context.getSystemService("audio");
            if (!audioManager.isStreamMute(AudioManager.STREAM_MUSIC)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
                } else {
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                }

                this.audioMuted = true;
            }
        }
    }

    /**
     * While locked after a failed load, states are neither stored nor reported, so FAILED stays
     * until loadVideo unlocks it.
     */
    public final void setState(PlayerState newState, PlayerHandle.ErrorCause reason) {
        if (!this.stateLocked) {
            this.state = newState;
            if (this.listener != null) {
                this.listener.onStateChanged(this.getCurrentPosition(), this.state, reason);
            }
        }
    }

    /**
     * The listener is detached before teardown, so no further callbacks reach it; videoId and
     * container are cleared even if teardown deferred its work.
     */
    public final void release() {
        this.savePlaybackPosition();
        if (this.listener != null) {
            this.listener.onStateChanged(this.getCurrentPosition(), PlayerState.DETACHED, null);
            this.listener = null;
        }

        this.teardown();
        this.videoId = null;
        this.container = null;
    }

    /**
     * A fullscreen player is only asked to leave fullscreen with stopPending set, and the rest is
     * left to a later teardown, which stateCallback makes on FINISHED or FAILED. Otherwise the
     * position is saved, the player released and the listeners removed, and the fragment is
     * removed if its manager exists and is not destroyed.
     */
    public final void teardown() {
        this.unmuteAudio();
        if (this.player != null) {
            if (this.playerAttached) {
                this.stopPending = true;
                ((PlayerHandleImpl)this.player).setFullscreen(false);
                return;
            }

            this.savePlaybackPosition();
            ((PlayerHandleImpl)this.player).release(true);
            this.player = null;
        }

        if (this.playerFragment != null) {
            // The manager is read before the fragment is removed, and only if the fragment is
            // added.
            FragmentManager manager = this.playerFragment.isAdded() ? this.playerFragment.getParentFragmentManager() : null;
            this.playerFragment.listener = null;
            // The dimmer observer is registered only on the embedded path, where containerId is
            // set.
            if (this.containerId != -1) {
                this.connectivityMonitor.listeners.removeObserver(this.connectivityListener);
            }

            if (this.backStackManager != null) {
                this.backStackManager.removeOnBackStackChangedListener(this.backStackListener);
                this.backStackManager = null;
            }

            if (manager != null && !manager.isDestroyed()) {
                if (this.containerId != -1) {
                    manager.removeOnBackStackChangedListener(this.backStackListener);
                }

                FragmentTransaction transaction = new FragmentTransactionImpl(manager);
                transaction.remove(this.playerFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                transaction.commit();
            }

            this.playerFragment = null;
        }

        this.stopPending = false;
        this.playerAttached = false;
        this.containerId = -1;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public final void unmuteAudio() {
        if (this.audioMuted) {
            AudioManager audioManager = (AudioManager)AppContext.context.getSystemService("audio");
            // Mirrors muteAudio's API split; audioMuted is true only after this class has muted
            // the stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
            } else {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }

            this.audioMuted = false;
        }
    }

    public final void savePosition(String videoId, int position) {
        // Values of 0 or below remove the entry, so the map holds only real resume points.
        if (position <= 0) {
            this.resumePositions.remove(videoId);
        } else {
            this.resumePositions.put(videoId, position);
        }

    }

    public final void initPlayer() {
        // Embedded playback blocked by a dimmer, the back stack or the gallery only marks
        // loadState 1 and waits for syncPlayer.
        if (this.container == null || !this.networkBusy && !this.hasBackStack && !this.galleryShown) {
            PlayerState initialState = PlayerState.INITIALIZING;
            if (this.container == null) {
                // Standalone: a fragment still attached to a container is torn down, the fragment
                // is created once, and it is shown through the event bus on every call.
                if (this.containerId >= 0) {
                    this.teardown();
                }

                if (this.playerFragment == null) {
                    this.setState(initialState, null);
                    this.playerFragment = new RegistrableFragment();
                    this.playerFragment.settings.applyDefaults();
                    this.playerFragment.prepareForStandalone();
                    this.fragmentAdded = true;
                    this.playerFragment.listener = this.fragmentListener;
                }

                EventBus.post(ShowFragmentOperation.of(this.playerFragment).build());
            } else {
                // The fragment is added by container id, so a container carrying the R.id.video id
                // gets a generated one first.
                if (this.container.getId() == R.id.video) {
                    this.container.setId(View.generateViewId());
                }

                // With no embedded fragment, teardown clears any standalone fragment and player
                // before attaching.
                if (this.containerId == -1) {
                    this.teardown();
                }

                FragmentManager fragmentManager = this.fragmentManager;
                if (fragmentManager == null) {
                    fragmentManager = ((Activity3)this.context).fragmentManager();
                }

                // The first embedding registers the dimmer and back-stack listeners and seeds both
                // flags from the current state, since no change event will report it.
                if (this.playerFragment == null) {
                    this.setState(initialState, null);
                    this.connectivityMonitor.listeners.addObserver(this.connectivityListener);
                    fragmentManager.addOnBackStackChangedListener(this.backStackListener);
                    this.backStackManager = fragmentManager;
                    this.networkBusy = !this.connectivityMonitor.dimmers.isEmpty();
                    this.hasBackStack = fragmentManager.getBackStackEntryCount() > 0;
                    this.attachFragment(fragmentManager, null);
                } else if (this.containerId != this.container.getId()) {
                    this.setState(initialState, null);
                    RegistrableFragment localFragment = this.playerFragment;
                    this.playerFragment.listener = null;
                    if (this.player != null) {
                        ((PlayerHandleImpl)this.player).release(true);
                        this.player = null;
                        this.unmuteAudio();
                    }

                    this.attachFragment(fragmentManager, localFragment);
                }
            }

            // Without a player the fragment is asked to initialize one and report to a
            // PlayerCallback bound to the current id; with a player, loadVideo reuses it.
            if (this.player == null) {
                PlayerSupportFragment registrableFragment = this.playerFragment;
                String currentVideoId = this.videoId;
                String string = "YOUR_API_KEY";
                PlayerCallback playerCallback = new PlayerCallback(currentVideoId);
                Checks.checkNotEmpty(string, "Developer key cannot be null or empty");
                registrableFragment.developerKey = string;
                registrableFragment.initCallback = playerCallback;
                registrableFragment.initializePlayer();
            } else {
                this.loadVideo();
            }

        } else {
            this.loadState = 1;
        }
    }

    /**
     * Chromeless videos always start at 0 and forget their saved position. When ready, muting is
     * applied, the lock is lifted and the video loaded; any exception, including a wrapped
     * RemoteException, marks FAILED and locks the state. Otherwise the load stays pending and the
     * video is only cued.
     */
    public final void loadVideo() {
        int startPos;
        if ((this.options & 1) != 0) {
            this.savePosition(this.videoId, 0);
            startPos = 0;
        } else {
            startPos = this.getSavedPosition(this.videoId);
        }
        if (this.isReadyToPlay()) {
            if (this.shouldMuteAudio()) {
                this.muteAudio();
            } else {
                this.unmuteAudio();
            }

            this.loadState = 0;
            ((PlayerHandleImpl)this.player).setStyle((this.options & 1) != 0 ? PlayerHandle.Style.CHROMELESS : PlayerHandle.Style.DEFAULT);
            try {
                ((PlayerHandleImpl)this.player).service.setCueOnly(false);
            } catch (RemoteException e) {
                throw new PlayerRemoteException(e);
            }
            this.setStateLocked(false);
            this.setState(PlayerState.LOADING, null);

            try {
                if (this.player != null) {
                    try {
                        ((PlayerHandleImpl)this.player).service.loadVideo(this.videoId, startPos);
                    } catch (RemoteException remoteException) {
                        throw new PlayerRemoteException(remoteException);
                    }
                }
            } catch (Exception e) {
                this.setState(PlayerState.FAILED, PlayerHandle.ErrorCause.INTERNAL_ERROR);
                this.setStateLocked(true);
            }
        } else {
            this.loadState = 1;
            this.applyChromeMode();

            try {
                if (this.player != null) {
                    try {
                        ((PlayerHandleImpl)this.player).service.cueVideo(this.videoId, startPos);
                    } catch (RemoteException remoteException) {
                        throw new PlayerRemoteException(remoteException);
                    }
                }
            } catch (Exception e) {
                this.setState(PlayerState.FAILED, PlayerHandle.ErrorCause.INTERNAL_ERROR);
            }
        }
    }

    /**
     * Only an inline, non-fullscreen chromeless player is muted.
     */
    public final boolean shouldMuteAudio() {
        return this.container != null && !this.playerAttached && (this.options & 1) != 0;
    }

    /**
     * Ignored for any other id. A standalone fullscreen player is asked to leave fullscreen with
     * stopPending set, and the method returns; otherwise playback pauses and a standalone fragment
     * is popped off its back stack.
     */
    public void stop(String videoId) {
        if (videoId.equals(this.videoId)) {
            this.savePlaybackPosition();
            if (this.listener != null) {
                this.listener.onStateChanged(this.getCurrentPosition(), PlayerState.DETACHED, null);
                this.listener = null;
            }

            if (this.player != null) {
                this.loadState = 0;
                if (this.playerAttached && this.container == null) {
                    ((PlayerHandleImpl)this.player).setFullscreen(false);
                    this.stopPending = true;
                    this.videoId = null;
                    return;
                }

                ((PlayerHandleImpl)this.player).pause();
            }

            if (this.playerFragment != null && this.container == null && this.playerFragment.isAdded()) {
                FragmentManager manager = this.playerFragment.getParentFragmentManager();
                if (!manager.isDestroyed()) {
                    manager.popBackStack();
                }
            }

            this.videoId = null;
        }
    }

    public final void savePlaybackPosition() {
        // Positions are not saved after FAILED or FINISHED, so an ended or broken playback does
        // not overwrite the resume point.
        if (this.videoId != null && this.player != null && this.state != PlayerState.FAILED && this.state != PlayerState.FINISHED) {
            this.savePosition(this.videoId, ((PlayerHandleImpl)this.player).getCurrentTimeMillis());
        }

    }

    public final void setStateLocked(boolean locked) {
        if (this.stateLocked != locked) {
            this.stateLocked = locked;
        }
    }



    /**
     * Each callback carries a position: fullscreen changes, state changes including DETACHED, and
     * progress reports.
     */
    public interface StateListener {
        void onFullscreenChanged(int position, boolean isFullscreen);

        void onStateChanged(int position, PlayerState state, PlayerHandle.ErrorCause reason);

        void onPositionReported(int position);
    }

    public class FragmentHost implements RegistrableFragment.Host {
        public final VideoPlayer controller = VideoPlayer.this;
    }

    public class FullscreenHandler {
        public final VideoPlayer outer = VideoPlayer.this;
    }

    /**
     * A category change releases the player; showing the gallery cancels a pending resume and
     * blocks playback; zoom-up clears the block event.value + 10 ms later.
     */
    public class EventSubscriber {
        private EventSubscriber() {
        }

        @RuntimeMethodAnnotation
        public void onNewsFeedCategoryChanged(NewsFeedCategoryChangedEvent event) {
            VideoPlayer.this.release();
        }

        @RuntimeMethodAnnotation
        public void onGalleryShown(TabGalleryContainer.ShownEvent event) {
            MainThread.mainHandler.removeCallbacks(VideoPlayer.this.resumeRunnable);
            VideoPlayer.this.galleryShown = true;
            VideoPlayer.syncPlayer(VideoPlayer.this);
        }

        @RuntimeMethodAnnotation
        public void onZoomUp(TabGalleryController.OnZoomUpEvent event) {
            MainThread.postDelayed(VideoPlayer.this.resumeRunnable, (long)(event.value + 10));
        }
    }

    /**
     * Bound to the video id at request time, so a result for a superseded video is released
     * instead of used.
     */
    public class PlayerCallback implements PlayerHandle.InitCallback {
        public final String videoId;

        public PlayerCallback(String videoId) {
            this.videoId = videoId;
        }

        public void onCreated(PlayerHandle.Provider provider, PlayerHandle player, boolean wasRestored) {
            if(!this.videoId.equals(VideoPlayer.this.videoId)) {
                ((PlayerHandleImpl)player).release(true);
                return;
            }

            // If playback may not start yet, the load is marked pending, a player created while
            // the gallery shows is released, and a paused host gives loadState 5.
            if(!VideoPlayer.this.isReadyToPlay()) {
                VideoPlayer.this.loadState = 1;
                if (VideoPlayer.this.galleryShown) {
                    ((PlayerHandleImpl)player).release(true);
                    return;
                }

                if (!VideoPlayer.this.resumed) {
                    VideoPlayer.this.loadState = 5;
                }
            }

            // A restored player already has its listeners and video, so it is kept but not set up
            // again.
            VideoPlayer.this.player = player;
            // A fresh player gets its stream type, goes fullscreen when standalone, and receives
            // the three listeners before loadVideo runs.
            if(!wasRestored) {
                try {
                    ((PlayerHandleImpl)player).service.setStreamType(2);
                } catch (RemoteException e) {
                    throw new PlayerRemoteException(e);
                }
                if (VideoPlayer.this.container == null) {
                    ((PlayerHandleImpl)VideoPlayer.this.player).setFullscreen(true);
                }

                PlayerHandleImpl handle = (PlayerHandleImpl)VideoPlayer.this.player;
                try {
                    handle.service.setPlaybackListener(new PlaybackListenerProxy(handle, VideoPlayer.this.stateCallback));
                } catch (RemoteException e) {
                    throw new PlayerRemoteException(e);
                }
                try {
                    handle.service.setProgressListener(new ProgressListenerProxy(handle, VideoPlayer.this.progressCallback));
                } catch (RemoteException e) {
                    throw new PlayerRemoteException(e);
                }
                try {
                    handle.service.setMetadataListener(new MetadataListenerProxy(handle, VideoPlayer.this.metadataCallback));
                } catch (RemoteException e) {
                    throw new PlayerRemoteException(e);
                }
                VideoPlayer.this.loadVideo();
            }


        }

        public void onError(PlayerHandle.Provider provider, PlayerInitResult result) {
            // Errors for a superseded id are ignored.
            if (this.videoId.equals(VideoPlayer.this.videoId)) {
                VideoPlayer.this.setState(PlayerState.FAILED, null);
            }
        }
    }

    public enum PlayerState {
        INITIALIZING, LOADING, LOADED, STARTED, PLAYING, PAUSED, FINISHED, FAILED, DETACHED
    }
}
