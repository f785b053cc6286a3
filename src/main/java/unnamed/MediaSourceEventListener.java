/*
 * Declares the callbacks a media source sends about its periods and loads, and EventDispatcher,
 * which fans each event out to registered listener and handler pairs. A caller invokes a method
 * such as loadStarted on a dispatcher bound to a window index, period id and media time offset.
 * The dispatcher shifts the load's media times by that offset, then walks its listener list and
 * delivers the matching callback to each listener. Delivery is immediate when the caller is
 * already on the listener's handler thread; otherwise the event is posted to that handler.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listener for the loading events of a media source, and the dispatcher that hands them to the
 * registered listeners, each on its own handler.
 */
public interface MediaSourceEventListener {

    void onMediaPeriodCreated(int windowIndex, MediaSource4.MediaPeriodId mediaPeriodId);

    void onMediaPeriodReleased(int windowIndex, MediaSource4.MediaPeriodId mediaPeriodId);

    /**
     * The load info reaches listeners unchanged, while the media load data has already been
     * shifted by the dispatcher's time offset.
     */
    void onLoadStarted(int windowIndex, MediaSource4.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                       MediaLoadData mediaLoadData);

    void onLoadCompleted(int windowIndex, MediaSource4.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                         MediaLoadData mediaLoadData);

    void onLoadCanceled(int windowIndex, MediaSource4.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                        MediaLoadData mediaLoadData);

    /**
     * The listener gets both the error and whether the load was canceled, so it can tell an
     * abandoned load from a failed one.
     */
    void onLoadError(int windowIndex, MediaSource4.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                     MediaLoadData mediaLoadData, IOException error, boolean wasCanceled);

    void onReadingStarted(int windowIndex, MediaSource4.MediaPeriodId mediaPeriodId);

    void onDownstreamFormatChanged(int windowIndex, MediaSource4.MediaPeriodId mediaPeriodId,
                                   MediaLoadData mediaLoadData);

    /** What a load was about: where from, and how long and how much it took. */
    final class LoadEventInfo {
        public final Uri uri;
        public final Map<String, List<String>> responseHeaders;
        public final long elapsedRealtimeMs;
        public final long loadDurationMs;
        public final long bytesLoaded;

        public LoadEventInfo(Uri uri, Map<String, List<String>> responseHeaders, long elapsedRealtimeMs,
                             long loadDurationMs, long bytesLoaded) {
            this.uri = uri;
            // Null headers become an immutable empty map, so listeners can read responseHeaders
            // without a null check.
            this.responseHeaders = responseHeaders == null
                    ? Collections.<String, List<String>>emptyMap() : responseHeaders;
            this.elapsedRealtimeMs = elapsedRealtimeMs;
            this.loadDurationMs = loadDurationMs;
            this.bytesLoaded = bytesLoaded;
        }
    }

    /** What was loaded: the data and track type, the track's format and its media time span. */
    final class MediaLoadData {
        public final int dataType;
        public final int trackType;
        public final Object trackFormat;
        public final int trackSelectionReason;
        public final Object trackSelectionData;
        public final long mediaStartTimeMs;
        public final long mediaEndTimeMs;

        public MediaLoadData(int dataType, int trackType, Object trackFormat, int trackSelectionReason,
                             Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs) {
            this.dataType = dataType;
            this.trackType = trackType;
            this.trackFormat = trackFormat;
            this.trackSelectionReason = trackSelectionReason;
            this.trackSelectionData = trackSelectionData;
            this.mediaStartTimeMs = mediaStartTimeMs;
            this.mediaEndTimeMs = mediaEndTimeMs;
        }
    }

    /**
     * Hands events for one window and period to every registered listener on its handler. Copies
     * made by withParameters share the listener list.
     */
    final class EventDispatcher {
        public final int windowIndex;
        public final MediaSource4.MediaPeriodId mediaPeriodId;
        /**
         * A copy-on-write list lets dispatch and removeEventListener iterate over a snapshot, so
         * removing an entry during the loop throws no ConcurrentModificationException, and threads
         * can add listeners while events are being sent.
         */
        public final CopyOnWriteArrayList<ListenerAndHandler> listenerAndHandlers;
        public final long mediaTimeOffsetMs;

        /**
         * The default dispatcher starts with an empty list, window 0, a null period id and a zero
         * offset, so its period events carry a null id until withParameters is used.
         */
        public EventDispatcher() {
            this(new CopyOnWriteArrayList<ListenerAndHandler>(), 0, null, 0L);
        }

        public EventDispatcher(CopyOnWriteArrayList<ListenerAndHandler> listenerAndHandlers, int windowIndex,
                               MediaSource4.MediaPeriodId mediaPeriodId, long mediaTimeOffsetMs) {
            this.listenerAndHandlers = listenerAndHandlers;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
            this.mediaTimeOffsetMs = mediaTimeOffsetMs;
        }

        /**
         * Only the window, period id and offset change; listeners added later through either this
         * dispatcher or the copy reach both.
         */
        public EventDispatcher withParameters(int windowIndex, MediaSource4.MediaPeriodId mediaPeriodId,
                                              long mediaTimeOffsetMs) {
            return new EventDispatcher(listenerAndHandlers, windowIndex, mediaPeriodId, mediaTimeOffsetMs);
        }

        public void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
            // A null handler or listener throws before anything is added. Adding the same listener
            // twice creates two entries, so it then receives every event twice.
            if (handler == null || eventListener == null) {
                throw new IllegalArgumentException();
            }
            listenerAndHandlers.add(new ListenerAndHandler(handler, eventListener));
        }

        public void removeEventListener(MediaSourceEventListener eventListener) {
            for (ListenerAndHandler listenerAndHandler : listenerAndHandlers) {
                // Matching is by identity, not equals, and the loop keeps going after a match, so
                // every entry for this listener is removed.
                if (listenerAndHandler.listener == eventListener) {
                    listenerAndHandlers.remove(listenerAndHandler);
                }
            }
        }

        public void mediaPeriodCreated() {
            final MediaSource4.MediaPeriodId id = mediaPeriodId;
            dispatch(listener -> listener.onMediaPeriodCreated(windowIndex, id));
        }

        public void mediaPeriodReleased() {
            final MediaSource4.MediaPeriodId id = mediaPeriodId;
            dispatch(listener -> listener.onMediaPeriodReleased(windowIndex, id));
        }

        public void loadStarted(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            // The shift is done once before dispatch, so every listener receives the same adjusted
            // object.
            final MediaLoadData adjusted = adjustMediaTime(mediaLoadData);
            dispatch(listener -> listener.onLoadStarted(windowIndex, mediaPeriodId, loadEventInfo, adjusted));
        }

        public void loadCompleted(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            final MediaLoadData adjusted = adjustMediaTime(mediaLoadData);
            dispatch(listener -> listener.onLoadCompleted(windowIndex, mediaPeriodId, loadEventInfo, adjusted));
        }

        public void loadCanceled(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            final MediaLoadData adjusted = adjustMediaTime(mediaLoadData);
            dispatch(listener -> listener.onLoadCanceled(windowIndex, mediaPeriodId, loadEventInfo, adjusted));
        }

        public void loadError(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error,
                              boolean wasCanceled) {
            final MediaLoadData adjusted = adjustMediaTime(mediaLoadData);
            dispatch(listener -> listener.onLoadError(windowIndex, mediaPeriodId, loadEventInfo, adjusted,
                    error, wasCanceled));
        }

        public void readingStarted() {
            final MediaSource4.MediaPeriodId id = mediaPeriodId;
            dispatch(listener -> listener.onReadingStarted(windowIndex, id));
        }

        public void downstreamFormatChanged(MediaLoadData mediaLoadData) {
            final MediaLoadData adjusted = adjustMediaTime(mediaLoadData);
            dispatch(listener -> listener.onDownstreamFormatChanged(windowIndex, mediaPeriodId, adjusted));
        }

        private MediaLoadData adjustMediaTime(MediaLoadData data) {
            // With a zero offset the caller's object is passed through as it is, not copied.
            if (mediaTimeOffsetMs == 0) {
                return data;
            }
            // Only the start and end times move; the other fields are copied. For example, an
            // offset of 5000 turns a span from 1000 to 3000 into one from 6000 to 8000.
            return new MediaLoadData(data.dataType, data.trackType, data.trackFormat, data.trackSelectionReason,
                    data.trackSelectionData, data.mediaStartTimeMs + mediaTimeOffsetMs,
                    data.mediaEndTimeMs + mediaTimeOffsetMs);
        }

        private interface Event {
            void send(MediaSourceEventListener listener);
        }

        private void dispatch(Event event) {
            // Each listener is read into a local before the runnable is built, so the posted event
            // is tied to that listener even if the list changes before the handler runs it.
            for (ListenerAndHandler listenerAndHandler : listenerAndHandlers) {
                final MediaSourceEventListener listener = listenerAndHandler.listener;
                postOrRun(listenerAndHandler.handler, () -> event.send(listener));
            }
        }

        private static void postOrRun(Handler handler, Runnable runnable) {
            // On the handler's own looper the event runs synchronously, before dispatch returns.
            // On any other thread, including one with no looper (where myLooper() is null), it is
            // posted and runs later in that handler's queue order.
            if (handler.getLooper() == android.os.Looper.myLooper()) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }

        /**
         * One registration: the listener and the handler whose thread its events are delivered on.
         */
        public static final class ListenerAndHandler {
            public final Handler handler;
            public final MediaSourceEventListener listener;

            public ListenerAndHandler(Handler handler, MediaSourceEventListener listener) {
                this.handler = handler;
                this.listener = listener;
            }
        }
    }
}
