/*
 * Wraps another tj0 and limits it to the window from startUs to endUs, where an endUs of
 * Long.MIN_VALUE leaves the end open. Most calls go straight to mediaPeriod. q stores the caller's
 * callback and registers this object with the child instead, so c and d come back here and are
 * forwarded with this as the source. l swaps the caller's streams for the child's streams before
 * delegating, then wraps the results in ClippedSampleStream, whose reads stop at endUs and stay
 * blocked while an initial discontinuity is pending. The constructor and l set that pending value;
 * p and n clear it.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.io.IOException;

public final class TimeClippingMediaPeriod implements tj0, tj0.a {
    public long endUs;
    public final tj0 mediaPeriod;
    public tj0.a callback;
    /**
     * Starts empty, so an n call before the first l finds no streams; index i matches index i of
     * the stream arrays passed to l.
     */
    public ClippedSampleStream[] sampleStreams;
    /**
     * Holds -9223372036854775807L when nothing is pending; otherwise it holds the position that p
     * reports once, and until then no stream may read.
     */
    public long pendingInitialDiscontinuityUs;
    public long startUs;

    public TimeClippingMediaPeriod(tj0 period, boolean enableInitialDiscontinuity, long startUs, long endUs) {
        this.mediaPeriod = period;
        this.sampleStreams = new ClippedSampleStream[0];
        // With the flag off, nothing is pending from the start; with it on, p first reports
        // startUs unless l changes or clears the value.
        this.pendingInitialDiscontinuityUs = !enableInitialDiscontinuity ? -9223372036854775807L : startUs;
        this.startUs = startUs;
        this.endUs = endUs;
    }

    public final boolean hasPendingInitialDiscontinuity() {
        return this.pendingInitialDiscontinuityUs != -9223372036854775807L;
    }

    @Override
    public final long o(long positionUs, wb0 seekParameters) {
        if (positionUs == this.startUs) {
            return this.startUs;
        }
        wb0 seekParameters2 = seekParameters;
        long start = this.startUs;
        // The bounds passed to sq0.o are positionUs - startUs for the before side, and endUs -
        // positionUs, or Long.MAX_VALUE with an open end, for the after side; e.g. startUs 1000,
        // positionUs 1500 and endUs 2000 pass 500 to both calls.
        long toleranceBeforeUs = sq0.o(seekParameters2.a, 0L, positionUs - start);
        long end = this.endUs;
        long toleranceAfterUs = sq0.o(seekParameters2.b, 0L, end == Long.MIN_VALUE ? Long.MAX_VALUE : end - positionUs);
        // A new wb0 is built only when either tolerance changed; otherwise the caller's object
        // goes to the child as is.
        if (toleranceBeforeUs != seekParameters.a || toleranceAfterUs != seekParameters.b) {
            seekParameters2 = new wb0(toleranceBeforeUs, toleranceAfterUs);
        }
        return this.mediaPeriod.o(positionUs, seekParameters2);
    }

    @Override
    public final void c(ck0 source) {
        // callback is set only in q, so c or d arriving before q find it null.
        ck0.a loaderCallback = this.callback;
        zm.x(loaderCallback);
        loaderCallback.c(this);
    }

    @Override
    public final void u(long positionUs, boolean toKeyframe) {
        this.mediaPeriod.u(positionUs, toKeyframe);
    }

    @Override
    public final void d(tj0 source) {
        tj0.a periodCallback = this.callback;
        zm.x(periodCallback);
        periodCallback.d(this);
    }

    @Override
    public final boolean i(long positionUs) {
        return this.mediaPeriod.i(positionUs);
    }

    @Override
    public final long h() {
        long bufferedPositionUs = this.mediaPeriod.h();
        // h and j both report Long.MIN_VALUE once the child's value is Long.MIN_VALUE or reaches
        // endUs; e.g. with endUs 5000, a child value of 5000 gives Long.MIN_VALUE and 4999 passes
        // through.
        if (bufferedPositionUs == Long.MIN_VALUE) {
            return Long.MIN_VALUE;
        }
        long end = this.endUs;
        if (end != Long.MIN_VALUE && bufferedPositionUs >= end) {
            return Long.MIN_VALUE;
        }
        return bufferedPositionUs;
    }

    @Override
    public final long j() {
        long nextLoadPositionUs = this.mediaPeriod.j();
        if (nextLoadPositionUs == Long.MIN_VALUE) {
            return Long.MIN_VALUE;
        }
        long end = this.endUs;
        if (end != Long.MIN_VALUE && nextLoadPositionUs >= end) {
            return Long.MIN_VALUE;
        }
        return nextLoadPositionUs;
    }

    @Override
    public final TrackGroupArray r() {
        return this.mediaPeriod.r();
    }

    @Override
    public final boolean g() {
        return this.mediaPeriod.g();
    }

    @Override
    public final void m() throws IOException {
        this.mediaPeriod.m();
    }

    @Override
    public final void q(tj0.a periodCallback, long positionUs) {
        this.callback = periodCallback;
        this.mediaPeriod.q(this, positionUs);
    }

    @Override
    public final void k(long positionUs) {
        this.mediaPeriod.k(positionUs);
    }

    @Override
    public final long p() {
        // The pending value is cleared before the recursive call, so that call takes the child
        // branch. The child's discontinuity wins if it has one; otherwise the saved position is
        // returned. Later calls return only the child's value until l sets a new pending value.
        if (hasPendingInitialDiscontinuity()) {
            long discontinuityUs = this.pendingInitialDiscontinuityUs;
            this.pendingInitialDiscontinuityUs = -9223372036854775807L;
            long readDiscontinuity = p();
            return readDiscontinuity != -9223372036854775807L ? readDiscontinuity : discontinuityUs;
        }
        long childDiscontinuityUs = this.mediaPeriod.p();
        if (childDiscontinuityUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        boolean withinEnd = true;
        // zm.A is told whether the child's discontinuity lies between startUs and endUs; an open
        // end accepts any value at or above startUs.
        zm.A(childDiscontinuityUs >= this.startUs);
        long end = this.endUs;
        if (!(end == Long.MIN_VALUE || childDiscontinuityUs <= end)) {
            withinEnd = false;
        }
        zm.A(withinEnd);
        return childDiscontinuityUs;
    }

    @Override
    public final long n(long positionUs) {
        boolean positionValid;
        // Seeking drops any pending initial discontinuity and clears reachedEnd on every wrapper,
        // so streams that hit endUs can read again from the new position.
        this.pendingInitialDiscontinuityUs = -9223372036854775807L;
        ClippedSampleStream[] streams = this.sampleStreams;
        int length = streams.length;
        int i = 0;
        while (i < length) {
            ClippedSampleStream clippedSampleStream = streams[i];
            if (clippedSampleStream != null) {
                clippedSampleStream.reachedEnd = false;
            }
            i++;
        }
        long seekPositionUs = this.mediaPeriod.n(positionUs);
        // zm.A receives true when the child lands exactly on positionUs, whatever the window;
        // otherwise it receives true only when the landed position lies between startUs and endUs.
        if (seekPositionUs != positionUs) {
            if (seekPositionUs >= this.startUs) {
                long end = this.endUs;
                if (end == Long.MIN_VALUE || seekPositionUs <= end) {
                    positionValid = true;
                    zm.A(positionValid);
                    return seekPositionUs;
                }
            }
            positionValid = false;
            zm.A(positionValid);
            return seekPositionUs;
        }
        positionValid = true;
        zm.A(positionValid);
        return seekPositionUs;
    }

    @Override
    public final long l(kn0[] trackSelections, boolean[] retainFlags, bk0[] streams, boolean[] resetFlags, long positionUs) {
        boolean enableDiscontinuity;
        int selectionIndex = 0;
        // Each entry from the caller must be null or a ClippedSampleStream, or the cast throws
        // ClassCastException; the inner streams of those wrappers make up childStreams for the
        // child.
        this.sampleStreams = new ClippedSampleStream[streams.length];
        bk0[] childStreams = new bk0[streams.length];
        int streamIndex = 0;
        while (true) {
            enableDiscontinuity = true;
            if (streamIndex >= streams.length) {
                break;
            }
            this.sampleStreams[streamIndex] = (ClippedSampleStream) streams[streamIndex];
            ClippedSampleStream clippedSampleStream = this.sampleStreams[streamIndex];
            childStreams[streamIndex] = clippedSampleStream != null ? clippedSampleStream.sampleStream : null;
            streamIndex++;
        }
        long selectTracks = this.mediaPeriod.l(trackSelections, retainFlags, childStreams, resetFlags, positionUs);
        // A pending value survives only if one is already pending and positionUs equals startUs.
        // Even then, startUs must be nonzero and at least one non-null selection must give false
        // from gq0.h; the value then becomes the child's returned position. Every other case
        // clears it.
        if (hasPendingInitialDiscontinuity() && positionUs == this.startUs) {
            // keep the initial discontinuity only when a non-audio track is selected
            if (this.startUs != 0) {
                int length = trackSelections.length;
                while (true) {
                    if (selectionIndex >= length) {
                        enableDiscontinuity = false;
                        break;
                    }
                    kn0 trackSelection = trackSelections[selectionIndex];
                    if (trackSelection != null && !gq0.h(trackSelection.i().i)) {
                        break;
                    }
                    selectionIndex++;
                }
            } else {
                enableDiscontinuity = false;
            }
            this.pendingInitialDiscontinuityUs = enableDiscontinuity ? selectTracks : -9223372036854775807L;
        } else {
            this.pendingInitialDiscontinuityUs = -9223372036854775807L;
        }
        boolean positionValid = false;
        // Same check as in n: a result equal to positionUs is accepted outright; any other result
        // must lie between startUs and endUs.
        if (selectTracks != positionUs) {
            if (selectTracks >= this.startUs) {
                long end = this.endUs;
                if (end == Long.MIN_VALUE || selectTracks <= end) {
                    positionValid = true;
                }
            }
        } else {
            positionValid = true;
        }
        zm.A(positionValid);
        // Rewraps whatever the child kept, replaced or removed. A null child stream clears the
        // slot; an unchanged child stream keeps its wrapper and its reachedEnd; a new one gets a
        // fresh wrapper. Each result is written back into the caller's array.
        for (int resultIndex = 0; resultIndex < streams.length; resultIndex++) {
            if (childStreams[resultIndex] == null) {
                this.sampleStreams[resultIndex] = null;
            } else {
                ClippedSampleStream clippedSampleStream2 = this.sampleStreams[resultIndex];
                if (clippedSampleStream2 == null || clippedSampleStream2.sampleStream != childStreams[resultIndex]) {
                    this.sampleStreams[resultIndex] = new ClippedSampleStream(childStreams[resultIndex]);
                }
            }
            streams[resultIndex] = this.sampleStreams[resultIndex];
        }
        return selectTracks;
    }

    /**
     * Wraps one child stream; reachedEnd is set once a read hits endUs and stays set until n
     * clears it.
     */
    public final class ClippedSampleStream implements bk0 {
        public boolean reachedEnd;
        public final bk0 sampleStream;

        public ClippedSampleStream(bk0 childStream) {
            this.sampleStream = childStream;
        }

        @Override
        public final void b() throws IOException {
            this.sampleStream.b();
        }

        @Override
        public int c(long positionUs) {
            // While an initial discontinuity is pending, c returns -3 and y returns false without
            // consulting the child.
            return hasPendingInitialDiscontinuity() ? -3 : this.sampleStream.c(positionUs);
        }

        @Override
        public boolean y() {
            return !hasPendingInitialDiscontinuity() && this.sampleStream.y();
        }

        @Override
        public final int a(hb0 formatHolder, kd0 buffer, boolean formatRequired) {
            if (hasPendingInitialDiscontinuity()) {
                return -3;
            }
            // Once the end has been reached, every read sets flag 4 and returns -4 without
            // touching the child.
            if (this.reachedEnd) {
                buffer.setFlags(4);
                return -4;
            }
            int result = this.sampleStream.a(formatHolder, buffer, formatRequired);
            if (result == -5) {
                Format inputFormat = formatHolder.c;
                zm.x(inputFormat);
                Format format = inputFormat;
                // A format with nonzero E or F is rebuilt by format.c, keeping E only when startUs
                // is 0 and F only when the end is open, and passing zero otherwise; e.g. startUs
                // 1000 with an open end gives c(0, F).
                if (format.E != 0 || format.F != 0) {
                    formatHolder.c = format.c(startUs != 0 ? 0 : format.E, endUs == Long.MIN_VALUE ? format.F : 0);
                }
                return -5;
            }
            long end = endUs;
            if (end == Long.MIN_VALUE) {
                return result;
            }
            // End of stream is forced in two cases: a read buffer's d reaches endUs, or nothing
            // was read while the period reports everything buffered and buffer.c is false. The
            // buffer is cleared first, so that sample is dropped.
            if ((result == -4 && buffer.d >= end) || (result == -3 && TimeClippingMediaPeriod.this.h() == Long.MIN_VALUE && !buffer.c)) {
                buffer.clear();
                buffer.setFlags(4);
                this.reachedEnd = true;
                return -4;
            }
            return result;
        }
    }
}
