/*
 * Drives playback from the application thread by sending numbered messages to an internal player
 * on its own playback thread, while keeping a PlaybackInfo snapshot that the getters read.
 * prepareSource and stop build a masked PlaybackInfo and seekTo stores masked values directly;
 * each then increments pendingOperationCount and posts a message. While that count is positive or
 * the timeline is empty, position getters return the masked values instead of the snapshot.
 * Listener callbacks raised here go through enqueueNotification, which runs queued notifications
 * in order and defers any raised inside a callback until the current one has finished.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.ArrayDeque;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaPlayerImpl extends PlayerControlBase implements SettingsStore2 {

    /**
     * One renderer per track slot; the constructor rejects an empty array and sizes
     * trackSelectorResult's arrays by its length.
     */
    public final Renderer2[] renderers;
    public final TrackSelector trackSelector;
    public final PlayerImpl internalPlayer;
    public final Handler eventHandler;
    /**
     * Copy-on-write, so listeners can be added or removed while a notification iterates; each
     * holder's released flag stops callbacks to a removed listener from snapshots already taken.
     */
    public final CopyOnWriteArrayList<ListenerHolder> listeners;
    /**
     * Scratch period filled in place by timeline lookups such as getPeriodByUid; its contents hold
     * only until the next lookup, and several getters overwrite it.
     */
    public final Timeline2.Period period;
    /**
     * Notifications waiting to run. The one currently running stays at the head until it returns,
     * which is how enqueueNotification detects a nested call.
     */
    public final ArrayDeque<Runnable> pendingNotifications;

    /**
     * Application-side flag; the internal player is sent only the effective value, true only when
     * this is true and playbackSuppressionReason is 0.
     */
    public boolean playWhenReady;
    public int repeatMode;
    public boolean shuffleModeEnabled;
    public ScaleFactor playbackParameters;
    public int pendingDiscontinuityReason;
    public int playbackSuppressionReason;
    /**
     * Counts prepare, stop and seek commands posted to the internal player; any value above zero
     * makes shouldMaskPosition true.
     */
    public int pendingOperationCount;
    /** Playback parameter changes sent to the internal player and not yet acknowledged. */
    public int discontinuityCount;
    public boolean waitingForPrepare;
    public boolean seekRequested;

    /**
     * Empty selection with one slot per renderer, used as the initial track selection and restored
     * whenever state is reset.
     */
    public final ValueSnapshot trackSelectorResult;
    public final Handler playbackInfoHandler;
    public PlaybackInfo playbackInfo;
    /**
     * Returned by the getters in place of playbackInfo's values while shouldMaskPosition is true.
     */
    public int maskedWindowIndex;
    public int maskedPeriodIndex;
    /**
     * Every assignment in this class stores milliseconds (positionMs, usToMs of a microsecond
     * value, or getPlayerPosition), and getPlayerPosition returns it without conversion.
     */
    public long maskedPositionUs;

    @SuppressLint("HandlerLeak")
    public MediaPlayerImpl(
            Renderer2[] renderers, TrackSelector trackSelector, LoadControl loadControl,
            BandwidthMeter bandwidthMeter, Clock clock, Looper looper) {
        Integer.toHexString(System.identityHashCode(this));
        String deviceInfo = ArrayUtil.VERSION_INFO;
        // Rejects an empty renderer array through Checks.checkArgument before any state is built.
        Checks.checkArgument(renderers.length > 0);
        this.renderers = renderers;
        this.trackSelector = Objects.requireNonNull(trackSelector);
        playWhenReady = false;
        repeatMode = 0;
        shuffleModeEnabled = false;
        listeners = new CopyOnWriteArrayList<>();
        trackSelectorResult =
                new ValueSnapshot(
                        new IntHolder[renderers.length], new ExtensionItem[renderers.length], null);
        period = new Timeline2.Period();
        playbackParameters = ScaleFactor.DEFAULT;
        ByteRange seekParameters = ByteRange.DEFAULT;
        playbackSuppressionReason = 0;
        // Handler on the given looper; it is passed to the internal player and is the target of
        // seekTo's ad-seek message.
        eventHandler = new PlaybackHandler(
                this,
                looper);
        playbackInfo = PlaybackInfo.createDummy(0L, trackSelectorResult);
        pendingNotifications = new ArrayDeque<>();
        // Started with the playWhenReady, repeat and shuffle values just set above, so both sides
        // agree before any message is sent.
        internalPlayer =
                new PlayerImpl(
                        renderers,
                        trackSelector,
                        trackSelectorResult,
                        loadControl,
                        bandwidthMeter,
                        playWhenReady,
                        repeatMode,
                        shuffleModeEnabled,
                        eventHandler,
                        clock);
        // Created after internalPlayer because it needs the playback thread's looper;
        // createRequest hands it to each PlayerMessage.
        playbackInfoHandler = new Handler(internalPlayer.playbackThread.getLooper());
    }

    public Looper getPlaybackLooper() {
        return internalPlayer.playbackThread.getLooper();
    }

    @Override
    public void handleResponse(final MediaSource4 mediaSource) {
        // Always resets both position and state.
        prepareSource(mediaSource, true, true);
    }

    @Override
    public int getRendererType(int index) {
        // index must lie within renderers, otherwise ArrayIndexOutOfBoundsException is thrown.
        return renderers[index].getTrackType();
    }

    @Override
    public ItemArray getCurrentTrackSelections() {
        return playbackInfo.trackSelectorResult.slotMap;
    }

    @Override
    public PlayerMessage createRequest(PlayerMessage.MessageCallback callback) {
        // The message targets the window index current at creation, which is the masked index
        // while operations are pending.
        return new PlayerMessage(internalPlayer, callback, playbackInfo.timeline, getCurrentWindowIndex(), playbackInfoHandler);
    }

    @Override
    public boolean isPlayingAd() {
        // Reports false while positions are masked, since periodId may not yet reflect the pending
        // command.
        return !shouldMaskPosition() && playbackInfo.periodId.isAd();
    }

    @Override
    public long getTotalBufferedDuration() {
        return TimeConversions.usToMs(playbackInfo.totalBufferedDurationUs);
    }

    @Override
    public int getCurrentAdGroupIndex() {
        // -1 when no ad is playing, including while positions are masked.
        return isPlayingAd() ? playbackInfo.periodId.adGroupIndex : -1;
    }

    @Override
    public int getCurrentAdIndexInGroup() {
        return isPlayingAd() ? playbackInfo.periodId.adIndexInAdGroup : -1;
    }


    @Override
    public void addListener(final SettingsStore2.Listener listener) {
        // Wraps the listener in a new holder; a duplicate is skipped only if ListenerHolder.equals
        // treats two holders of the same listener as equal.
        listeners.addIfAbsent(new ListenerHolder(listener));
    }

    @Override
    public void removeListener(final SettingsStore2.Listener listener) {
        // Iterating a CopyOnWriteArrayList walks a snapshot, so removing inside the loop is
        // allowed; marking released first keeps already queued snapshots from calling this
        // listener again.
        for (ListenerHolder holder : listeners) {
            if (holder.listener.equals(listener)) {
                holder.released = true;
                listeners.remove(holder);
            }
        }
    }

    @Override
    public int getPlaybackState() {
        return playbackInfo.playbackState;
    }

    @Override
    public int getPlaybackSuppressionReason() {
        return playbackSuppressionReason;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        // A public call always sets the suppression reason to 0, the only value that lets playback
        // run.
        setPlayWhenReadyInternal(playWhenReady, 0);
    }

    @Override
    public ScaleFactor getPlaybackParameters() {
        return playbackParameters;
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void setRepeatMode(final int repeatMode) {
        // Only a real change reaches the internal player (message code 12, mode as arg1) and the
        // listeners.
        if (this.repeatMode != repeatMode) {
            this.repeatMode = repeatMode;
            internalPlayer.internalHandler.obtainMessage(12, repeatMode, 0).sendToTarget();
            notifyListeners(listener -> listener.onRepeatModeChanged(repeatMode));
        }
    }

    @Override
    public void setShuffleModeEnabled(final boolean shuffleModeEnabled) {
        if (this.shuffleModeEnabled != shuffleModeEnabled) {
            this.shuffleModeEnabled = shuffleModeEnabled;
            // The boolean travels as arg1, 1 for true and 0 for false.
            internalPlayer.internalHandler.obtainMessage(13, shuffleModeEnabled ? 1 : 0, 0).sendToTarget();
            notifyListeners(listener -> listener.onShuffleModeEnabledChanged(shuffleModeEnabled));
        }
    }

    @Override
    public boolean getShuffleModeEnabled() {
        return shuffleModeEnabled;
    }

    @Override
    public PlaybackFailureException getPlayerError() {
        return playbackInfo.playbackError;
    }

    public void prepareSource(MediaSource4 mediaSource, boolean resetPosition, boolean resetState) {
        // Built before pendingOperationCount rises: buildPlaybackInfo reads getCurrentWindowIndex
        // and getPlayerPosition, which would return the old masked values once the count is above
        // zero.
        PlaybackInfo playbackInfo = buildPlaybackInfo(resetPosition, resetState, true, 2);
        waitingForPrepare = true;
        pendingOperationCount++;
        // Message code 0 carries the two flags as 1 or 0 in arg1 and arg2 and the source as obj.
        internalPlayer.internalHandler.handler.obtainMessage(0, resetPosition ? 1 : 0, resetState ? 1 : 0, mediaSource).sendToTarget();
        // Publishes the masked info at once, so getters and listeners see the reset before the
        // playback thread answers.
        updatePlaybackInfo(playbackInfo, false, 4, 1, false);
    }

    /**
     * Besides returning the new info, this records maskedWindowIndex, maskedPeriodIndex and
     * maskedPositionUs, which the masked getters then return once the caller raises
     * pendingOperationCount.
     */
    public final PlaybackInfo buildPlaybackInfo(
            boolean resetPosition, boolean resetState, boolean resetError, int prepState) {
        // Example: stop(true) zeroes all three; stop(false) keeps the current window, period and
        // position.
        if (resetPosition) {
            maskedWindowIndex = 0;
            maskedPeriodIndex = 0;
            maskedPositionUs = 0;
        } else {
            maskedWindowIndex = getCurrentWindowIndex();
            // While positions are already masked, playbackInfo.periodId may be stale, so the
            // previous masked period index is kept.
            maskedPeriodIndex =
                    shouldMaskPosition()
                            ? maskedPeriodIndex : playbackInfo.timeline.getIndexOfPeriod(playbackInfo.periodId.periodUid);
            maskedPositionUs = getPlayerPosition();
        }

        // Either reset replaces the period with the one playbackInfo.getPeriodId picks for the
        // current shuffle mode, starts at 0 and sets the content position to the sentinel
        // -9223372036854775807L.
        boolean resetToPeriod = resetPosition || resetState;
        MediaSource4.MediaPeriodId mediaPeriodId =
                resetToPeriod
                        ? playbackInfo.getPeriodId(shuffleModeEnabled, window, period)
                        : playbackInfo.periodId;

        long startPositionUs = resetToPeriod ? 0 : playbackInfo.positionUs;
        long contentPositionUs = resetToPeriod ? -9223372036854775807L : playbackInfo.contentPositionUs;
        // resetState swaps in the empty timeline and track groups and restores
        // trackSelectorResult, and resetError clears the error; the chosen period id and start
        // position are also passed again for the later period and position arguments.
        return new PlaybackInfo(
                resetState ? Timeline2.EMPTY : playbackInfo.timeline,
                mediaPeriodId,
                startPositionUs,
                contentPositionUs,
                prepState,
                resetError ? null : playbackInfo.playbackError,
                false,
                resetState ? TrackGroupArray.EMPTY : playbackInfo.trackGroups,
                resetState ? trackSelectorResult : playbackInfo.trackSelectorResult,
                mediaPeriodId,
                startPositionUs,
                0,
                startPositionUs);
    }

    @Override
    public void seekTo(
            int windowIndex, long positionMs) {
        Timeline2 timeline = playbackInfo.timeline;
        // Negative indices always fail; the upper bound is checked only for a non-empty timeline,
        // so an empty one accepts any non-negative index. Example: with 3 windows, index 3 throws.
        if (windowIndex < 0 || (!timeline.isEmpty() && windowIndex >= timeline.getWindowCount())) {
            throw new StateFailureException(timeline, windowIndex, positionMs);
        }
        seekRequested = true;
        pendingOperationCount++;
        // During an ad the seek is not sent to the internal player: message 0 with arg1 1 and the
        // current playbackInfo goes to eventHandler, and no masked values are set.
        if (isPlayingAd()) {
            eventHandler.obtainMessage(0, 1, -1, this.playbackInfo)
                    .sendToTarget();
            return;
        }
        maskedWindowIndex = windowIndex;
        if (timeline.isEmpty()) {
            // The sentinel -9223372036854775807L means no position was given: it becomes 0 on an
            // empty timeline and the window's default position otherwise.
            maskedPositionUs = positionMs == -9223372036854775807L ? 0 : positionMs;
            maskedPeriodIndex = 0;
        } else {
            // For a non-empty timeline the window position in microseconds is mapped to a period,
            // so maskedPeriodIndex points at the period holding that position.
            long windowPositionUs = positionMs == -9223372036854775807L ? timeline.getWindow(windowIndex, window, 0L).defaultPositionUs : TimeConversions.msToUs(positionMs);
            final Pair<Object, Long> periodPosition =
                    timeline.getPeriodPosition(window, period, windowIndex, windowPositionUs);
            maskedPositionUs = TimeConversions.usToMs(windowPositionUs);
            maskedPeriodIndex = timeline.getIndexOfPeriod(periodPosition.first);
        }
        // The internal player receives positionMs converted again, not windowPositionUs; the
        // masked values above serve only the getters.
        long positionUs = TimeConversions.msToUs(positionMs);
        internalPlayer.internalHandler.obtainMessageWith(3, new PlayerImpl.SeekPosition(timeline, windowIndex, positionUs)).sendToTarget();
        // The discontinuity is queued for listeners at once, before the playback thread has
        // handled the seek.
        notifyListeners(listener -> listener.onPositionDiscontinuity(1));
    }

    @Override
    public long getDuration() {
        // For an ad this is the current ad's duration from its period; for content it is the
        // current window's duration, or the sentinel when the timeline is empty.
        if (isPlayingAd()) {
            MediaSource4.MediaPeriodId mediaPeriodId = playbackInfo.periodId;
            playbackInfo.timeline.getPeriodByUid(mediaPeriodId.periodUid, period);
            return TimeConversions.usToMs(
                    period.getAdDurationUs(mediaPeriodId.adGroupIndex, mediaPeriodId.adIndexInAdGroup));
        } else {
            Timeline2 timeline = getCurrentTimeline();
            return timeline.isEmpty()
                    ? -9223372036854775807L : timeline.getWindow(getCurrentWindowIndex(), window).durationMs();
        }
    }

    @Override
    public long getCurrentPosition() {
        // During an ad this returns the content position, not the ad position: the period's offset
        // in its window plus contentPositionUs, both in milliseconds, or the window's default
        // position when contentPositionUs holds the sentinel.
        if (isPlayingAd()) {
            PlaybackInfo playbackInfo = this.playbackInfo;
            playbackInfo.timeline.getPeriodByUid(playbackInfo.periodId.periodUid, period);
            return playbackInfo.contentPositionUs == -9223372036854775807L ?
                    TimeConversions.usToMs(playbackInfo.timeline.getWindow(getCurrentWindowIndex(), window).defaultPositionUs) : TimeConversions.usToMs(period.positionInWindowUs) + TimeConversions.usToMs(playbackInfo.contentPositionUs);

        }
        return getPlayerPosition();
    }

    @Override
    public void stop(boolean push) {
        // push controls all three resets at once; false keeps the position, the timeline and the
        // error.
        PlaybackInfo playbackInfo = buildPlaybackInfo(push, push, push, 1);
        // Trigger internal stop first.
        pendingOperationCount++;
        // Message code 6, with push as arg1, is posted before listeners learn of the new state.
        internalPlayer.internalHandler.obtainMessage(6, push ? 1 : 0, 0).sendToTarget();
        updatePlaybackInfo(
                playbackInfo,
                /* positionDiscontinuity= */ false,
                4,
                1,
                false);
    }

    @Override
    public void release() {
        Integer.toHexString(System.identityHashCode(this));
        String deviceInfo = ArrayUtil.VERSION_INFO;
        // Must run on the main thread.
        MainThread.assertOnMainThread();
        // Locks the internal player's monitor; wait() below gives it up while blocked.
        synchronized (internalPlayer) {
            // The wait is skipped when the player is already released or the playback thread is no
            // longer alive.
            if (!internalPlayer.released && internalPlayer.playbackThread.isAlive()) {
                internalPlayer.internalHandler.sendEmpty(7);
                boolean wasInterrupted = false;
                // Wait until the playback thread reports that it has released.
                while (!internalPlayer.released) {
                    try {
                        internalPlayer.wait();
                    } catch (InterruptedException e) {
                        wasInterrupted = true;
                    }
                }
                if (wasInterrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        // Drops every queued event and callback on eventHandler, so none of them is handled after
        // release.
        eventHandler.removeCallbacksAndMessages(null);
        // Keeps position, timeline and error and sets the state argument to 1; assigned directly,
        // so listeners are not notified.
        playbackInfo = buildPlaybackInfo(false, false, false, 1);
    }

    @Override
    public int getCurrentWindowIndex() {
        // Masked, or taken from the period that holds periodId, which fills the scratch period.
        if (shouldMaskPosition()) {
            return maskedWindowIndex;
        } else {
            return playbackInfo.timeline.getPeriodByUid(playbackInfo.periodId.periodUid, period).windowIndex;
        }
    }


    @Override
    public long getPlayerPosition() {
        if (shouldMaskPosition()) {
            return maskedPositionUs;
        }
        // Ad positions are returned as they are, without the period's offset in its window.
        if (playbackInfo.periodId.isAd()) {
            return TimeConversions.usToMs(playbackInfo.positionUs);
        }
        return convertPeriodPosition(playbackInfo.periodId, playbackInfo.positionUs);
    }

    @Override
    public long getContentPosition() {
        if (shouldMaskPosition()) {
            return maskedPositionUs;
        }
        // When the buffered period lies in another window (different sequence number), the current
        // window's whole duration is returned.
        if (playbackInfo.bufferedPeriodId.windowSequenceNumber != playbackInfo.periodId.windowSequenceNumber) {
            return playbackInfo.timeline.getWindow(getCurrentWindowIndex(), window).durationMs();
        }
        long contentPositionUs = playbackInfo.bufferedPositionUs;
        if (playbackInfo.bufferedPeriodId.isAd()) {
            Timeline2.Period period =
                    playbackInfo.timeline.getPeriodByUid(playbackInfo.bufferedPeriodId.periodUid, this.period);
            contentPositionUs =
                    period.getAdGroupTimeUs(playbackInfo.bufferedPeriodId.adGroupIndex);
            // A Long.MIN_VALUE ad group time is replaced by the period's duration.
            if (contentPositionUs == Long.MIN_VALUE) {
                contentPositionUs = period.durationUs;
            }
        }
        return convertPeriodPosition(playbackInfo.bufferedPeriodId, contentPositionUs);
    }

    @Override
    public long getContentBufferedPosition() {
        if (isPlayingAd()) {
            // During an ad: the buffered position in milliseconds if buffering is still in this
            // ad's period, otherwise the ad's duration from getDuration.
            return playbackInfo.bufferedPeriodId.equals(playbackInfo.periodId) ?
                    TimeConversions.usToMs(playbackInfo.bufferedPositionUs) : getDuration();
        }
        return getContentPosition();
    }

    @Override
    public TrackGroupArray getCurrentTrackGroups() {
        return playbackInfo.trackGroups;
    }

    @Override
    public Timeline2 getCurrentTimeline() {
        return playbackInfo.timeline;
    }

    @Override
    public SettingsStore2.AudioComponent getAudioComponent() {
        // No audio or video component is offered; callers must handle null.
        return null;
    }

    @Override
    public SettingsStore2.VideoComponent getVideoComponent() {
        return null;
    }

    /**
     * event is stored as the playback suppression reason; only 0 lets playback run.
     */
    public void setPlayWhenReadyInternal(
            boolean playWhenReady, int event) {
        boolean oldIsPlaying = isPlaying();
        // Compares the old effective flag with the new one. Example: playWhenReady true and reason
        // 0, then a call with (true, 2): 1 becomes 0, so message code 1 with arg1 0 is sent, and
        // listeners get the suppression change plus isPlaying if that changed.
        int playbackHandlerMethod = this.playWhenReady && playbackSuppressionReason == 0 ?
                1 : 0;
        int playerHandlerMethod = playWhenReady && event == 0 ?
                1 : 0;
        if (playbackHandlerMethod != playerHandlerMethod) {
            internalPlayer.internalHandler.obtainMessage(1, playerHandlerMethod, 0).sendToTarget();
        }
        boolean playWhenReadyChanged = this.playWhenReady != playWhenReady;
        boolean suppressionReasonChanged = this.playbackSuppressionReason != event;
        this.playWhenReady = playWhenReady;
        this.playbackSuppressionReason = event;
        boolean isPlaying = isPlaying();
        boolean isPlayingChanged = oldIsPlaying != isPlaying;
        if (playWhenReadyChanged || suppressionReasonChanged || isPlayingChanged) {
            int playbackState = this.playbackInfo.playbackState;
            // The flags and playbackState are captured in locals first, so queued callbacks report
            // this call's values even if they run after later changes.
            notifyListeners(
                    listener -> {
                        if (playWhenReadyChanged) {
                            listener.onPlayerStateChanged(playWhenReady, playbackState);
                        }
                        if (suppressionReasonChanged) {
                            listener.onPlaybackSuppressionReasonChanged(event);
                        }
                        if (isPlayingChanged) {
                            listener.onIsPlayingChanged(isPlaying);
                        }
                    });
        }
    }

    public final void updatePlaybackInfo(PlaybackInfo playbackInfo,
                                    boolean positionDiscontinuity,
                                    int discontinuityReason,
                                    int timelineChangeReason, boolean seekProcessed) {
        // isPlaying is sampled before and after the swap so the notification knows whether it
        // changed.
        boolean oldIsPlaying = isPlaying();
        PlaybackInfo previousPlaybackInfo = this.playbackInfo;
        this.playbackInfo = playbackInfo;
        boolean isPlaying = isPlaying();
        // The notification copies the listener list and computes its change flags from the old and
        // new info now, not when it runs.
        final ListenerNotification listenerNotification = new MediaPlayerImpl.ListenerNotification(
                playbackInfo,
                previousPlaybackInfo,
                listeners,
                trackSelector,
                positionDiscontinuity,
                discontinuityReason,
                timelineChangeReason,
                seekProcessed,
                playWhenReady,
                oldIsPlaying != isPlaying);
        enqueueNotification(listenerNotification);
    }

    public final void notifyListeners(ListenerInvocation invocation) {
        // Copied now, so listeners added after this call miss this event; removed ones are skipped
        // through their released flag.
        final CopyOnWriteArrayList<ListenerHolder> listenerSnapshot = new CopyOnWriteArrayList<>(listeners);
        enqueueNotification(() -> invokeListeners(listenerSnapshot, invocation));
    }

    public final void enqueueNotification(final Runnable notification) {
        // A non-empty queue means a drain further up the stack is running, because a listener
        // triggered this call, so the notification is only appended and runs after the current
        // one. ArrayDeque is not synchronized, so all calls must come from one thread.
        boolean isRunning = !pendingNotifications.isEmpty();
        pendingNotifications.addLast(notification);
        if (isRunning) {
            return;
        }
        while (!pendingNotifications.isEmpty()) {
            // The running entry stays queued until it returns, keeping the queue non-empty for
            // nested calls.
            pendingNotifications.peekFirst().run();
            pendingNotifications.removeFirst();
        }
    }

    public static void invokeListeners(CopyOnWriteArrayList<ListenerHolder> listenerSnapshot, ListenerInvocation invocation) {
        for (final ListenerHolder holder : listenerSnapshot) {
            if (!holder.released) {
                invocation.invokeListener(holder.listener);
            }
        }
    }

    public static void invokePlaybackParametersChanged(ScaleFactor playbackParameters, SettingsStore2.Listener listener) {
        listener.onPlaybackParametersChanged(playbackParameters);
    }

    public final boolean shouldMaskPosition() {
        // True with an empty timeline or while any operation counted in pendingOperationCount is
        // pending.
        return playbackInfo.timeline.isEmpty() || pendingOperationCount > 0;
    }

    /**
     * Converts a period position in microseconds to a position in the corresponding window in
     * milliseconds.
     *
     * @param periodId Period identifier for the period.
     * @param periodPositionUs The position relative to the start of the period in microseconds.
     * @return The corresponding position relative to the start of the window in milliseconds.
     */
    public final long convertPeriodPosition(MediaSource4.MediaPeriodId periodId, final long periodPositionUs) {
        // Each part is converted to milliseconds on its own before the sum; the scratch period is
        // overwritten.
        final long periodPoseUs = TimeConversions.usToMs(periodPositionUs);
        playbackInfo.timeline.getPeriodByUid(periodId.periodUid, period);
        return periodPoseUs + TimeConversions.usToMs(period.positionInWindowUs);
    }

    /**
     * One playback info change: the constructor compares old and new info, by reference for
     * timeline and track selection, and run sends only the matching callbacks in a fixed order:
     * timeline, discontinuity, error, tracks, loading, state, isPlaying, seek processed.
     */
    public static final class ListenerNotification implements Runnable {
        public final PlaybackInfo playbackInfo;
        public final CopyOnWriteArrayList<ListenerHolder> listenerSnapshot;
        public final TrackSelector trackSelector;
        public final boolean positionDiscontinuity;
        public final int positionDiscontinuityReason;
        public final int timelineChangeReason;
        public final boolean seekProcessed;
        public final boolean playWhenReady;
        public final boolean isPlayingChanged;
        public final boolean playbackStateChanged;
        public final boolean playbackErrorChanged;
        public final boolean timelineChanged;
        public final boolean isLoadingChanged;
        public final boolean trackSelectorChanged;

        public ListenerNotification(PlaybackInfo playbackInfo, PlaybackInfo previousPlaybackInfo,
                CopyOnWriteArrayList<ListenerHolder> listeners, TrackSelector trackSelector,
                boolean positionDiscontinuity, int positionDiscontinuityReason, int timelineChangeReason,
                boolean seekProcessed, boolean playWhenReady, boolean isPlayingChanged) {
            this.playbackInfo = playbackInfo;
            listenerSnapshot = new CopyOnWriteArrayList<>(listeners);
            this.trackSelector = trackSelector;
            this.positionDiscontinuity = positionDiscontinuity;
            this.positionDiscontinuityReason = positionDiscontinuityReason;
            this.timelineChangeReason = timelineChangeReason;
            this.seekProcessed = seekProcessed;
            this.playWhenReady = playWhenReady;
            this.isPlayingChanged = isPlayingChanged;
            playbackStateChanged = previousPlaybackInfo.playbackState != playbackInfo.playbackState;
            PlaybackFailureException previousError = previousPlaybackInfo.playbackError;
            PlaybackFailureException newError = playbackInfo.playbackError;
            // Fires only for a new non-null error, so clearing an error sends no callback.
            playbackErrorChanged = previousError != newError && newError != null;
            timelineChanged = previousPlaybackInfo.timeline != playbackInfo.timeline;
            isLoadingChanged = previousPlaybackInfo.isLoading != playbackInfo.isLoading;
            trackSelectorChanged = previousPlaybackInfo.trackSelectorResult != playbackInfo.trackSelectorResult;
        }

        @Override
        public void run() {
            // Reason 0 forces the timeline callback even when the same timeline object is kept.
            if (timelineChanged || timelineChangeReason == 0) {
                MediaPlayerImpl.invokeListeners(listenerSnapshot,
                        listener -> listener.onTimelineChanged(playbackInfo.timeline, timelineChangeReason));
            }
            if (positionDiscontinuity) {
                MediaPlayerImpl.invokeListeners(listenerSnapshot,
                        listener -> listener.onPositionDiscontinuity(positionDiscontinuityReason));
            }
            if (playbackErrorChanged) {
                MediaPlayerImpl.invokeListeners(listenerSnapshot,
                        listener -> listener.onPlayerError(playbackInfo.playbackError));
            }
            if (trackSelectorChanged) {
                Object info = playbackInfo.trackSelectorResult.tag;
                // throw null raises NullPointerException, so a null selector stops the run before
                // the track callback and every later one.
                if ((MappedTrackSelector) trackSelector == null) {
                    throw null;
                }
                // The selector accepts only mapped track info as selection info.
                MappedTrackSelector.MappedTrackInfo mappedTrackInfo = (MappedTrackSelector.MappedTrackInfo) info;
                MediaPlayerImpl.invokeListeners(listenerSnapshot, listener -> {
                    PlaybackInfo currentInfo = playbackInfo;
                    listener.onTracksChanged(currentInfo.trackGroups, currentInfo.trackSelectorResult.slotMap);
                });
            }
            if (isLoadingChanged) {
                MediaPlayerImpl.invokeListeners(listenerSnapshot,
                        listener -> listener.onLoadingChanged(playbackInfo.isLoading));
            }
            if (playbackStateChanged) {
                MediaPlayerImpl.invokeListeners(listenerSnapshot,
                        listener -> listener.onPlayerStateChanged(playWhenReady, playbackInfo.playbackState));
            }
            if (isPlayingChanged) {
                MediaPlayerImpl.invokeListeners(listenerSnapshot,
                        listener -> listener.onIsPlayingChanged(playbackInfo.playbackState == 3));
            }
            if (seekProcessed) {
                MediaPlayerImpl.invokeListeners(listenerSnapshot, SettingsStore2.Listener::onSeekProcessed);
            }
        }
    }
}
