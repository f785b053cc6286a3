/*
 * Tracks the listeners of a media source and the lifecycle they drive. eventListeners holds every
 * prepared listener, and enabledEventListeners holds the subset that is currently enabled. The
 * first prepareSource call binds the looper and calls prepareSourceInternal. Later callers on that
 * looper receive the current timeline at once. onEnabled and onDisabled fire when the enabled set
 * changes between empty and non-empty. Releasing the last listener resets all state and calls
 * releaseSourceInternal.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class BaseMediaSource implements MediaSource4 {
    public final ArrayList<MediaSource4.SourceInfoListener> eventListeners;
    public final HashSet<MediaSource4.SourceInfoListener> enabledEventListeners;
    public final MediaSourceEventListener.EventDispatcher eventDispatcher;
    public Timeline2 timeline;
    public Looper looper;

    public BaseMediaSource() {
        this.eventListeners = new ArrayList<>(1);
        this.enabledEventListeners = new HashSet<>(1);
        this.eventDispatcher = new MediaSourceEventListener.EventDispatcher();
    }

    @Override
    public final void prepareSource(MediaSource4.SourceInfoListener listener, TransferListener2 mediaTransferListener) {
        Looper looper = Looper.myLooper();
        // Every prepare call must come from the looper that prepared the source first; otherwise
        // checkArgument fails.
        Assertions.checkArgument(this.looper == null || this.looper == looper);
        Timeline2 timeline = this.timeline;
        eventListeners.add(listener);
        // For the first caller, prepareSourceInternal runs instead of onEnabled.
        if (this.looper == null) {
            this.looper = looper;
            enabledEventListeners.add(listener);
            prepareSourceInternal(mediaTransferListener);
        } else {
            // If no timeline has been published yet, the listener is only recorded and gets the
            // timeline through refreshSourceInfo.
            if (timeline != null) {
                boolean isEmpty = enabledEventListeners.isEmpty();
                enabledEventListeners.add(listener);
                if (isEmpty) {
                    onEnabled();
                }
                listener.onSourceInfoRefreshed(this, timeline);
            }
        }
    }

    @Override
    public final void enableSource(MediaSource4.SourceInfoListener listener) {
        // Enabling requires a prior prepare, which sets the looper.
        Assertions.checkNotNull(looper);
        boolean wasDisabled = enabledEventListeners.isEmpty();
        enabledEventListeners.add(listener);
        if (wasDisabled) {
            onEnabled();
        }
    }

    @Override
    public final void disableSource(MediaSource4.SourceInfoListener listener) {
        // True when the set held listeners before removal, so onDisabled fires only on a change
        // from non-empty to empty.
        boolean wasDisabled = !enabledEventListeners.isEmpty();
        enabledEventListeners.remove(listener);
        if (wasDisabled && enabledEventListeners.isEmpty()) {
            onDisabled();
        }
    }

    @Override
    public final void releaseSource(MediaSource4.SourceInfoListener listener) {
        eventListeners.remove(listener);
        // When the last listener is released, the state is reset without calling onDisabled;
        // otherwise only this listener is disabled.
        if (eventListeners.isEmpty()) {
            looper = null;
            timeline = null;
            enabledEventListeners.clear();
            releaseSourceInternal();
            return;
        }
        disableSource(listener);
    }

    @Override
    public final void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        eventDispatcher.addEventListener(handler, eventListener);
    }

    @Override
    public final void removeEventListener(MediaSourceEventListener eventListener) {
        eventDispatcher.removeEventListener(eventListener);
    }

    public final void refreshSourceInfo(Timeline2 timeline) {
        this.timeline = timeline;

        // Every prepared listener is notified, including disabled ones.
        for (MediaSource4.SourceInfoListener listener : eventListeners) {
            listener.onSourceInfoRefreshed(this, timeline);
        }
    }

    public void onEnabled() {
    }

    public void onDisabled() {
    }

    public abstract void releaseSourceInternal();

    public abstract void prepareSourceInternal(TransferListener2 mediaTransferListener);

    public final MediaSourceEventListener.EventDispatcher createEventDispatcher(MediaSource4.MediaPeriodId mediaPeriodId) {
        // The dispatcher always uses window index 0 and time offset 0 for the given period.
        return eventDispatcher.withParameters(0, mediaPeriodId, 0);
    }
}
