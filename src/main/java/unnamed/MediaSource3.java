/*
 * Wraps a player built from its own audio, video, cue and metadata renderers and fans player and
 * renderer events out to registered callbacks. The constructor assembles the renderers, track
 * selector and player on the calling thread, then registers this object as the player's listener.
 * prepare hands player2 to the player, seekTo and sendMessage act on it, and the
 * SettingsStore2.Listener methods receive its events. onPlayerStateChanged records each new state
 * in the four-entry history of TrackStateTracker, runs a one-second clock that reports the
 * buffered percentage, and detects completion by matching patterns against that history.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.annotation.LoggingProperties;
import android.view.Surface;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class MediaSource3 implements SettingsStore2.Listener {
    public final SettingsStore2 player;
    public final Handler eventHandler;
    public float playbackSpeed;
    public final AtomicBoolean stopped;
    public final AdaptiveSelection.Factory trackSelectionFactory;
    public final DefaultTrackSelector trackSelector;
    public List<Renderer2> renderers;
    public BandwidthEstimator bandwidthEstimator;
    public AutoHideTimer clock;
    /**
     * The media source that prepare hands to the player; prepare does nothing while it is null.
     */
    public MediaSource4 player2;
    /**
     * Receives audio underrun reports from PlayerEventForwarder; like metadataListener and
     * videoListener it may be null, and then those events are dropped.
     */
    public ProgressListener2 audioListener;
    public VideoStateListener metadataListener;
    public CueOutput videoListener;
    /**
     * Gets the buffered percentage on each clock tick; setClockRunning starts the clock only while
     * this is set.
     */
    public ValueListener positionListener;
    /**
     * Four-entry history of packed states, newest last; prepare resets it, and seekTo and
     * onPlayerStateChanged append to it.
     */
    public TrackStateTracker playbackState;
    public Surface surface;
    /**
     * Copy-on-write, so callbacks fired during iteration walk a stable snapshot even if listeners
     * are added or removed meanwhile.
     */
    public final CopyOnWriteArrayList<TaskCallback> listeners;
    public final Context context;
    /**
     * Written by the forwarder when a session id arrives and reset to 0 when audio is disabled.
     */
    public int audioSessionId;
    public boolean prepared;
    /**
     * Null unless a caller assigns one, in which case updateWakeLock does nothing.
     */
    public PowerManager.WakeLock wakeLock;

    public MediaSource3(Context context) {
        this.listeners = new CopyOnWriteArrayList<>();
        this.stopped = new AtomicBoolean();
        this.prepared = false;
        this.playbackState = new TrackStateTracker();
        this.clock = new AutoHideTimer();
        this.wakeLock = null;
        this.playbackSpeed = 1.0f;
        this.context = context;
        this.bandwidthEstimator = new BandwidthEstimator.Builder(context).build();
        // The clock ticks every 1000 ms into PlaybackClockListener.
        this.clock.intervalMs = 1000;
        this.clock.listener = new PlaybackClockListener();
        // Handler() binds to the constructing thread's Looper, so the constructor must run on a
        // thread that has one; the cue and metadata renderers later use that Looper too.
        this.eventHandler = new Handler();
        // One forwarder instance serves as the video, audio, cue and metadata listener given to
        // the factory.
        PlayerEventForwarder eventForwarder = new PlayerEventForwarder();
        RendererFactory rendererFactory = new RendererFactory(context, this.eventHandler, eventForwarder, eventForwarder, eventForwarder, eventForwarder);
        List<Renderer2> allRenderers = new ArrayList<>();

        // Audio comes first: one built-in AudioRenderer, then one renderer per registered audio
        // extension, each built by the factory.
        List<Renderer2> audioRenderers = new ArrayList<>();
        AudioSupport audioSupport = AudioSupport.forContext(rendererFactory.context);
        Context audioContext = rendererFactory.context;
        CodecSelector audioCodecSelector = CodecSelector.DEFAULT;
        Handler audioHandler = rendererFactory.eventHandler;
        AudioRendererEventListener audioEventListener = rendererFactory.audioListener;
        // No audio effects are passed to the output sink.
        AudioEffect[] audioEffects = new AudioEffect[0];
        AudioOutputSink audioSink = new AudioOutputSink(audioSupport, audioEffects);
        audioRenderers.add(new AudioRenderer(audioContext, audioCodecSelector, null, true, false, audioHandler, audioEventListener, audioSink));
        // A missing registry entry means no extension renderers of that type.
        List audioExtensions = RendererRegistry.extensionRenderers.get(RendererType.AUDIO);
        if (audioExtensions != null) {
            audioRenderers.addAll(AppUtils.map(audioExtensions, rendererFactory::createAudioRenderer));
        }
        // allRenderers ends up as audio, then video, cue and metadata renderers; rendererArray and
        // sendMessage follow that order.
        allRenderers.addAll(audioRenderers);

        List<Renderer2> videoRenderers = new ArrayList<>();
        Context videoContext = rendererFactory.context;
        CodecSelector videoCodecSelector = CodecSelector.DEFAULT;
        long joiningTimeMs = rendererFactory.joiningTimeMs;
        Handler videoHandler = rendererFactory.eventHandler;
        VideoRendererEventListener videoEventListener = rendererFactory.videoListener;
        int maxDroppedFrames = rendererFactory.maxDroppedFrames;
        videoRenderers.add(new VideoRenderer(videoContext, videoCodecSelector, joiningTimeMs, null, false, false, videoHandler, videoEventListener, maxDroppedFrames));
        List videoExtensions = RendererRegistry.extensionRenderers.get(RendererType.VIDEO);
        if (videoExtensions != null) {
            // constructor parameter types the video extension renderers are created with
            Class[] parameterTypes = {boolean.class, long.class, Handler.class, VideoRendererEventListener.class, int.class};
            // Each registered class name is handed to createRenderer together with these parameter
            // types.
            videoRenderers.addAll(AppUtils.map(videoExtensions, className -> rendererFactory.createRenderer(parameterTypes, (String) className)));
        }
        allRenderers.addAll(videoRenderers);

        List<Renderer2> cueRenderers = new ArrayList<>();
        CueOutput cueOutput = rendererFactory.cueOutput;
        Looper cueLooper = rendererFactory.eventHandler.getLooper();
        // Cue and metadata renderers are given the event handler's Looper, which is the
        // constructing thread's.
        cueRenderers.add(new CueRenderer(cueOutput, cueLooper));
        allRenderers.addAll(cueRenderers);

        List<Renderer2> metadataRenderers = new ArrayList<>();
        VideoStateListener metadataReceiver = rendererFactory.metadataReceiver;
        Looper metadataLooper = rendererFactory.eventHandler.getLooper();
        metadataRenderers.add(new MetadataDecoderRenderer(metadataReceiver, metadataLooper, MetadataDecoders.DEFAULT));
        allRenderers.addAll(metadataRenderers);
        this.renderers = allRenderers;

        this.trackSelectionFactory = new AdaptiveSelection.Factory();
        this.trackSelector = new DefaultTrackSelector(context, trackSelectionFactory);
        BufferPolicy bufferPolicy = new BufferPolicy();
        Renderer2[] rendererArray = renderers.toArray(new Renderer2[renderers.size()]);
        DefaultTrackSelector.Parameters parameters = DefaultTrackSelector.Parameters.getDefaults(context);
        // builder defaults that are created and then not used
        new AtomicReference<>(parameters);
        new BufferPolicy();
        BandwidthEstimator.initialize(context);
        Looper playerLooper = ArrayUtil.getCurrentOrMainLooper();
        new CopyOnWriteArraySet<>();
        new ArrayList<>();
        new HashMap<>();
        new Timeline2.Period();
        Clock timeSource = new Clock();
        // This holds here, since the four built-in renderers are added before this point.
        Assertions.checkArgument(rendererArray.length > 0);
        Assertions.checkState(true);
        Assertions.checkState(true);
        BandwidthEstimator estimator = this.bandwidthEstimator;
        Assertions.checkState(true);
        Assertions.checkState(true);
        // The player shares bandwidthEstimator with this object and gets the track selector and
        // buffer policy built above.
        this.player = new MediaPlayerImpl(rendererArray, trackSelector, bufferPolicy, estimator, timeSource, playerLooper);
        ((MediaPlayerImpl) this.player).listeners.addIfAbsent(new PlayerControlBase.ListenerHolder(this));
    }

    /**
     * Does nothing if already prepared or if player2 was never set. Callers clear prepared to
     * prepare again.
     */
    public void prepare() {
        if (!this.prepared && this.player2 != null) {
            if (!this.renderers.isEmpty()) {
                // The player is stopped before it gets the new source, unless the renderer list is
                // empty.
                this.player.stop();
            }
            MediaSource4 playerSource = this.player2;
            TrackStateTracker trackInfo = this.playbackState;
            int index = 0;
            while (true) {
                // Every history entry is reset to 1, so later completion checks cannot match
                // states recorded before this prepare.
                int[] states = trackInfo.state;
                if (index < states.length) {
                    states[index] = 1;
                    index++;
                } else {
                    // The player receives the source only after the history is reset; prepared is
                    // then set, so further calls return early.
                    this.player.handleResponse(playerSource);
                    this.prepared = true;
                    this.stopped.set(false);
                    return;
                }
            }
        }
    }

    /**
     * Maps a position measured across all timeline windows to a window index and an offset within
     * it. Example: with windows of 10000 and 20000 ms, position 15000 skips window 0 (start
     * becomes 10000) and seeks to window 1 at 5000. A window takes positions above its start up to
     * its end, so 10000 lands at the end of window 0, while 0 matches no window.
     */
    public void seekTo(long position) {
        Timeline2 timeline = this.player.getCurrentTimeline();
        int windowCount = timeline.getWindowCount();
        Timeline2.Window window = new Timeline2.Window();
        long start = 0;
        for (int index = 0; index < windowCount; index++) {
            timeline.getWindow(index, window);
            long duration = window.getDurationMs();
            if (start >= position || position > start + duration) {
                start += duration;
            } else {
                this.player.seekTo(index, position - start);
                TrackStateTracker trackInfo = this.playbackState;
                // Appends the value 100 with the current playWhenReady flag; the completion
                // patterns in onPlayerStateChanged look for that entry.
                trackInfo.recordState(trackInfo.isPlaying(), 100);
                return;
            }
        }
        LoggingProperties.DisableLogging();
        // Reached when no window matched, which includes position 0 and an empty timeline; the
        // position goes to the player unchanged.
        this.player.seekTo(position);
        TrackStateTracker trackInfo = this.playbackState;
        trackInfo.recordState(trackInfo.isPlaying(), 100);
    }

    /**
     * Sends one message with the same type and payload to each renderer in list order; when
     * blocking, each send is awaited before the next renderer's message is made. An interrupt
     * restores the thread's interrupt flag and leaves the remaining renderers without a message.
     */
    public void sendMessage(int messageType, Object payload, boolean blocking) {
        try {
            PlayerMessage message;
            for (Renderer2 renderer : this.renderers) {
                message = this.player.createRequest(renderer);
                Assertions.checkState(!message.sent);
                message.payload = payload;
                Assertions.checkState(!message.sent);
                message.type = messageType;
                message.send();
                if (blocking) {
                    message.waitUntilComplete();
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public final void setClockRunning(boolean running) {
        // The clock runs only while a position listener exists; any other call stops it.
        if (running && this.positionListener != null) {
            this.clock.start();
        } else {
            this.clock.stop();
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.player.setPlayWhenReady(playWhenReady);
        updateWakeLock(playWhenReady);
    }

    /**
     * The argument is the playWhenReady value from setPlayWhenReady. A wanted but unheld lock is
     * acquired with a 1000 ms timeout, after which the system releases it; an unwanted held lock
     * is released; every other case, a null lock included, does nothing.
     */
    public void updateWakeLock(boolean loading) {
        if (this.wakeLock != null && loading && !this.wakeLock.isHeld()) {
            this.wakeLock.acquire(1000);
        } else if (this.wakeLock == null || loading || !this.wakeLock.isHeld()) {
        } else {
            this.wakeLock.release();
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        PlayerEventsKt.onIsPlayingChanged(this, isPlaying);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlaybackParametersChanged(ScaleFactor playbackParameters) {
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        PlayerEventsKt.onPlaybackSuppressionReasonChanged(this, playbackSuppressionReason);
    }

    @Override
    public void onPlayerError(PlaybackFailureException error) {
        // Each registered callback gets the error, in registration order.
        for (TaskCallback callback : this.listeners) {
            callback.onError(this, error);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The arguments are ignored, and ready and state are read from the player instead.
        // playWhenReady is packed into the top four bits, e.g. ready with state 3 gives
        // 0xF0000003; a value equal to the newest history entry changes nothing and notifies no
        // one.
        boolean ready = this.player.getPlayWhenReady();
        int state = this.player.getPlaybackState();
        int playerState = (ready ? -268435456 : 0) | state;
        TrackStateTracker trackInfo = this.playbackState;
        if (playerState != trackInfo.state[3]) {
            trackInfo.recordState(ready, state);
            // State 3 starts the position clock, and states 1 and 4 stop it; other states leave it
            // as it is.
            if (state == 3) {
                setClockRunning(true);
            } else if (state == 1 || state == 4) {
                setClockRunning(false);
            }
            // Completion is read from the last three or four entries with the playWhenReady bits
            // masked off, for example a 100 entry from seekTo followed by 2 and then 3; all three
            // patterns are evaluated because | does not short-circuit.
            boolean complete = this.playbackState.matchesState(new int[]{100, 2, 3}, true)
                    | this.playbackState.matchesState(new int[]{2, 100, 3}, true)
                    | this.playbackState.matchesState(new int[]{100, 3, 2, 3}, true);
            // Each callback gets onStateChanged and, if a pattern matched, onComplete right after
            // it.
            for (TaskCallback cb : this.listeners) {
                cb.onStateChanged(ready, state);
                if (complete) {
                    cb.onComplete();
                }
            }
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onSeekProcessed() {
        PlayerEventsKt.onSeekProcessed(this);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        PlayerEventsKt.onShuffleModeEnabledChanged(this, shuffleModeEnabled);
    }

    @Override
    public void onTimelineChanged(Timeline2 timeline, int reason) {
    }

    @Override
    @Deprecated
    public void onTimelineChanged(Timeline2 timeline, Object manifest, int reason) {
        PlayerEventsKt.onTimelineChanged(this, timeline, manifest, reason);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, ItemArray trackSelections) {
    }

    /**
     * Implements all four renderer listener interfaces; only video size, audio session, metadata,
     * cue and underrun events are passed on, and the rest are ignored.
     */
    public class PlayerEventForwarder implements VideoRendererEventListener, AudioRendererEventListener, CueOutput, VideoStateListener {

        private PlayerEventForwarder() {
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int identifier, float pixelRatio) {
            // Video size changes reach every callback through onProgress.
            for (TaskCallback cb : MediaSource3.this.listeners) {
                cb.onProgress(width, height, identifier, pixelRatio);
            }
        }

        @Override
        public void onAudioSessionId(int sessionId) {
            audioSessionId = sessionId;
        }

        @Override
        public void onMetadata(Metadata metadata) {
            if (metadataListener != null) {
                metadataListener.onMetadata(metadata);
            }
        }

        @Override
        public void onCues(List<Cue> cues) {
            if (videoListener != null) {
                videoListener.onCues(cues);
            }
        }

        @Override
        public void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
            if (audioListener != null) {
                audioListener.onProgress(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
            }
        }

        @Override
        public void onAudioDisabled(DecoderCounters stats) {
            audioSessionId = 0;
        }

        @Override
        public void onVideoEnabled(DecoderCounters stats) {
        }

        @Override
        public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        }

        @Override
        public void onRenderedFirstFrame(Surface surface) {
        }

        @Override
        public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        }

        @Override
        public void onDroppedFrames(int count, long elapsedMs) {
        }

        @Override
        public void onVideoInputFormatChanged(Format format) {
        }

        @Override
        public void onVideoDisabled(DecoderCounters stats) {
        }

        @Override
        public void onAudioInputFormatChanged(Format format) {
        }

        @Override
        public void onAudioEnabled(DecoderCounters stats) {
        }
    }

    public class PlaybackClockListener implements AutoHideTimer.RepeatListener {
        private PlaybackClockListener() {
        }

        @Override
        public void onRepeat() {
            // Each tick reads the player's buffered percentage and passes it to positionListener
            // if one is set.
            if (MediaSource3.this.positionListener != null) {
                MediaSource3.this.positionListener.onValueChanged(MediaSource3.this.player.getBufferedPercentage());
            }
        }
    }

    /**
     * A four-slot shift register of packed states, oldest at index 0 and newest at 3, all starting
     * as 1. The top four bits of an entry carry playWhenReady, and the low 28 bits carry the state
     * or the 100 entry from seekTo.
     */
    public static class TrackStateTracker {
        public int[] state;

        public TrackStateTracker() {
            this.state = new int[]{1, 1, 1, 1};
        }

        public boolean isPlaying() {
            // Reports the playWhenReady flag stored in the newest entry.
            return (state[3] & 0xf0000000) != 0;
        }

        public boolean matchesState(int[] context, boolean exact) {
            // With exact true, the mask 0x0FFFFFFF drops the playWhenReady bits, so 0xF0000002
            // compares equal to 2; with false, whole values must match.
            int mask = exact ? 268435455 : -1;
            boolean result = true;
            // Aligns the context with the newest entries: for a three-entry context, i starts at
            // 1. A context longer than four entries would give a negative index, so patterns hold
            // at most four values.
            int i = state.length - context.length;
            while (i < state.length) {
                result &= (state[i] & mask) == (context[i - (state.length - context.length)] & mask);
                i++;
            }
            return result;
        }

        public void recordState(boolean playWhenReady, int playbackState) {
            playbackState = (playWhenReady ? -268435456 : 0) | playbackState;
            // A value equal to the newest entry is not appended, so repeats collapse; otherwise
            // the oldest entry drops off the front.
            if (state[3] != playbackState) {
                state[0] = state[1];
                state[1] = state[2];
                state[2] = state[3];
                state[3] = playbackState;
            }
        }
    }
}
