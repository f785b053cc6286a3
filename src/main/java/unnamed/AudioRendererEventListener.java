/*
 * Declares the audio renderer callbacks for decoder setup, enable and disable, input format
 * changes, session id and underruns, plus an EventDispatcher that delivers each of them on a
 * Handler's thread. Renderer code calls a dispatch method on its own thread, and that method posts
 * a Runnable that later invokes the listener on the handler's looper. A dispatcher built without a
 * listener also has no handler, so every dispatch call on it does nothing. The disabled event
 * passes through forwardDisabled, which runs on the handler thread.
 */
package unnamed;

import android.os.Handler;

import com.google.android.exoplayer2.Format;

public interface AudioRendererEventListener {
    void onAudioDecoderInitialized(String decoderName, long timestampMs, long durationMs);

    void onAudioDisabled(DecoderCounters decoderCounters);

    void onAudioEnabled(DecoderCounters decoderCounters);

    void onAudioInputFormatChanged(Format format);

    void onAudioSessionId(int audioSessionId);

    void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedMs);

    public static final class EventDispatcher {
        /**
         * Null exactly when listener is null, because the constructor enforces this.
         */
        public final Handler handler;
        public final AudioRendererEventListener listener;

        /**
         * A non-null listener needs a non-null handler, or throw null raises NullPointerException.
         * A null listener discards any handler given, which turns every dispatch into a no-op.
         */
        public EventDispatcher(Handler handler, AudioRendererEventListener audioRendererEventListener) {
            if (audioRendererEventListener != null) {
                if (handler == null) {
                    throw null;
                }
            } else {
                handler = null;
            }
            this.handler = handler;
            this.listener = audioRendererEventListener;
        }

        /**
         * Like dispatchDisabled, this posts the call to the handler's thread, so without a
         * listener this does nothing.
         */
        public void dispatchAudioSessionId(final int audioSessionId) {
            // The final local lets the anonymous Runnable capture the listener. Because the
            // handler is non-null only when a listener was given, the value reaching the check in
            // run is never null.
            final AudioRendererEventListener audioRendererEventListener = this.listener;
            if (handler != null) {
                handler.post(new Runnable() {
                    public void run() {
                        Assertions.checkNotNull(audioRendererEventListener);
                        audioRendererEventListener.onAudioSessionId(audioSessionId);
                    }
                });
            }
        }

        public void dispatchDecoderInitialized(final String decoderName, final long timestampMs, final long durationMs) {
            final AudioRendererEventListener audioRendererEventListener = this.listener;
            if (handler != null) {
                handler.post(new Runnable() {
                    public void run() {
                        Assertions.checkNotNull(audioRendererEventListener);
                        audioRendererEventListener.onAudioDecoderInitialized(decoderName, timestampMs, durationMs);
                    }
                });
            }
        }

        public void dispatchDisabled(final DecoderCounters decoderCounters) {
            // The empty synchronized block takes and releases the counters' monitor, so updates
            // another thread made under that lock are visible before the counters are handed on. A
            // null argument throws NullPointerException here even when there is no listener.
            synchronized (decoderCounters) {
            }
            if (handler != null) {
                handler.post(new Runnable() {
                    public void run() {
                        // The listener is not called here but from forwardDisabled, which runs on
                        // the handler's thread.
                        EventDispatcher.this.forwardDisabled(decoderCounters);
                    }
                });
            }
        }

        public void dispatchEnabled(final DecoderCounters decoderCounters) {
            final AudioRendererEventListener audioRendererEventListener = this.listener;
            if (handler != null) {
                handler.post(new Runnable() {
                    public void run() {
                        Assertions.checkNotNull(audioRendererEventListener);
                        audioRendererEventListener.onAudioEnabled(decoderCounters);
                    }
                });
            }
        }

        public void dispatchInputFormatChanged(final Format format) {
            final AudioRendererEventListener audioRendererEventListener = this.listener;
            if (handler != null) {
                handler.post(new Runnable() {
                    public void run() {
                        Assertions.checkNotNull(audioRendererEventListener);
                        audioRendererEventListener.onAudioInputFormatChanged(format);
                    }
                });
            }
        }

        public void dispatchUnderrun(final int bufferSize, final long bufferSizeMs, final long elapsedMs) {
            final AudioRendererEventListener audioRendererEventListener = this.listener;
            if (handler != null) {
                handler.post(new Runnable() {
                    public void run() {
                        Assertions.checkNotNull(audioRendererEventListener);
                        audioRendererEventListener.onAudioUnderrun(bufferSize, bufferSizeMs, elapsedMs);
                    }
                });
            }
        }

        /**
         * Runs on the handler's thread when called through dispatchDisabled. It synchronizes on
         * the counters again so that this thread also sees their latest values before the listener
         * reads them.
         */
        public void forwardDisabled(DecoderCounters decoderCounters) {
            synchronized (decoderCounters) {
            }
            Assertions.checkNotNull(this.listener);
            this.listener.onAudioDisabled(decoderCounters);
        }
    }
}
