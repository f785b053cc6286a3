/*
 * Turns an AudioTrack's unsigned 32-bit head position into a 64-bit count of played frames. It
 * also extrapolates from the clock, and it handles readings that drop to zero. Every call to
 * getPlaybackPosition changes shared state (wrap count, last raw reading, passthrough offset,
 * stall start), so repeated calls are not pure reads. Fields compared with -9223372036854775807L
 * treat that value as meaning no value. framesToUs converts frame counts to microseconds using
 * sampleRate.
 */
package unnamed;

import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;

import java.lang.reflect.Method;

public final class AudioPositionTracker {
    public Method latencyMethod;
    public int frameSize;
    public boolean passthrough;
    public AudioTrack audioTrack;
    public long lastSystemTimeMs;
    public int bufferSize;
    public long lastPositionUs;
    public int sampleRate;
    public long maxPosition;
    public boolean isPaused;
    public long passthroughOffset;
    public final long[] bufferTimes;
    public final PositionListener listener;
    public long lastPlayheadMs;
    public int bufferTimesIndex;
    public long basePosition;
    public long pauseStartMs;
    public long lastRawPlayhead;
    public long stallStartMs;
    public long stallCheckMs;
    public int bufferTimesCount;
    public long stallPlayheadUs;
    public long wrapCount;
    public boolean hasData;
    public AudioTimestampTracker timestampTracker;

    /**
     * On API 18 and up, getLatency is looked up by reflection. If the lookup fails, latencyMethod
     * stays null.
     */
    public AudioPositionTracker(final PositionListener listener) {
        this.listener = listener;
        if (ArrayUtil.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                this.latencyMethod = AudioTrack.class.getMethod("getLatency");
            } catch (final NoSuchMethodException ex) {}
        }
        this.bufferTimes = new long[10];
    }

    /**
     * Divides by sampleRate, so sampleRate must be nonzero before this is called. Example: 44100
     * frames at 44100 Hz gives 1,000,000 µs.
     */
    public final long framesToUs(final long n) {
        return n * 1000000L / this.sampleRate;
    }

    public boolean isStalled(final long n) {
        // Play state 2 is AudioTrack.PLAYSTATE_PAUSED. This method may run getPlaybackPosition
        // twice, and each run updates the tracking state.
        return n > this.getPlaybackPosition() || (this.passthrough && Assertions.checkNotNull(this.audioTrack).getPlayState() == 2 && this.getPlaybackPosition() == 0L);
    }

    public final long getPlaybackPosition() {
        final AudioTrack audioTrack = Assertions.checkNotNull(this.audioTrack);
        // pauseStartMs is subtracted from elapsedRealtime() * 1000, so it holds microseconds.
        // Example: at 48000 Hz, 250,000 µs later adds 12000 frames to basePosition.
        if (this.pauseStartMs != -9223372036854775807L) {
            // Extrapolate the frames played since the stored start time, capped at the maximum position.
            return Math.min(this.maxPosition, this.basePosition + (SystemClock.elapsedRealtime() * 1000L - this.pauseStartMs) * this.sampleRate / 1000000L);
        }
        final int playState = audioTrack.getPlayState();
        if (playState == AudioTrack.PLAYSTATE_STOPPED) {
            return 0L;
        }
        // The head position is an unsigned 32-bit value.
        long n = 0xFFFFFFFFL & audioTrack.getPlaybackHeadPosition();
        if (this.passthrough) {
            // When a paused passthrough track reads 0, the last raw reading becomes the offset.
            // That offset is added to this reading and to later ones, so the count does not fall
            // back to zero.
            if (playState == AudioTrack.PLAYSTATE_PAUSED && n == 0L) {
                this.passthroughOffset = this.lastRawPlayhead;
            }
            n += this.passthroughOffset;
        }
        if (ArrayUtil.SDK_INT <= Build.VERSION_CODES.Q) {
            // On API 29 and below, a playing track whose head reads 0 after a positive reading is
            // reported at its last position. stallStartMs keeps the time this first happened, and
            // any other reading clears it.
            if (n == 0L && this.lastRawPlayhead > 0L && playState == AudioTrack.PLAYSTATE_PLAYING) {
                if (this.stallStartMs == -9223372036854775807L) {
                    this.stallStartMs = SystemClock.elapsedRealtime();
                }
                return this.lastRawPlayhead;
            }
            this.stallStartMs = -9223372036854775807L;
        }
        // Count wrap-arounds of the 32-bit head position.
        if (this.lastRawPlayhead > n) {
            // Example: a last reading of 4294967000 followed by 200 makes wrapCount 1, so the
            // result is 200 + 4294967296.
            ++this.wrapCount;
        }
        this.lastRawPlayhead = n;
        return n + (this.wrapCount << 32);
    }

    public interface PositionListener {
        void onBufferUnderrun(int bufferSize, long elapsedMs);

        void onLatencyRejected(long latencyUs);

        void onFramePositionMismatch(long framePosition, long systemTimeUs, long positionUs, long playbackPositionUs);

        void onSystemTimeMismatch(long framePosition, long systemTimeUs, long positionUs, long playbackPositionUs);
    }
}
