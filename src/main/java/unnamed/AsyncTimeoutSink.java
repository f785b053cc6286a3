/*
 * Wraps another Sink so that every write, flush and close runs between enter and exit of one
 * AsyncTimeout, which timeout() also returns. An IOException thrown inside that window is replaced
 * by newTimeoutException(e) when exit() returns true, and is rethrown unchanged otherwise.
 */
package unnamed;

import java.io.IOException;

public class AsyncTimeoutSink implements Sink {
    public final Sink sink;
    public final AsyncTimeout timeout;

    public AsyncTimeoutSink(AsyncTimeout asyncTimeout, Sink sink) {
        this.timeout = asyncTimeout;
        this.sink = sink;
    }

    @Override
    public void write(Buffer2 source, long byteCount) throws IOException {
        // Checks byteCount against source.size before the segments are walked, so the walk below
        // can reach byteCount.
        Util.checkOffsetAndCount(source.size, 0, byteCount);
        while (true) {
            long toWrite = 0;
            if (byteCount <= 0) {
                return;
            }
            // Collect whole segments until at least 64 KiB or the rest of the byte count
            PoolSegment segment = source.head;
            // Segments are counted whole, so a chunk can go past 64 KiB. With 8192-byte segments
            // and byteCount 100000, the first chunk is 65536 and the second is 34464.
            while (true) {
                if (toWrite >= 65536) {
                    break;
                }
                toWrite += (long) (segment.limit - segment.pos);
                if (toWrite >= byteCount) {
                    toWrite = byteCount;
                    break;
                }
                segment = segment.next;
            }
            boolean success = false;
            this.timeout.enter();
            try {
                this.sink.write(source, toWrite);
                success = true;
                // byteCount shrinks only after the inner write returns, so a thrown exception
                // leaves the loop with the count unchanged.
                byteCount -= toWrite;
            } catch (IOException e) {
                throw this.timeout.exit() ? this.timeout.newTimeoutException(e) : e;
            } finally {
                this.timeout.exit(success);
            }
        }
    }

    @Override
    public void flush() throws IOException {
        boolean success = false;
        this.timeout.enter();
        try {
            this.sink.flush();
            success = true;
        } catch (IOException e) {
            throw this.timeout.exit() ? this.timeout.newTimeoutException(e) : e;
        } finally {
            this.timeout.exit(success);
        }
    }

    @Override
    public void close() throws IOException {
        boolean success = false;
        this.timeout.enter();
        try {
            this.sink.close();
            success = true;
        } catch (IOException e) {
            throw this.timeout.exit() ? this.timeout.newTimeoutException(e) : e;
        } finally {
            this.timeout.exit(success);
        }
    }

    @Override
    public Timeout timeout() {
        return this.timeout;
    }

    @Override
    public String toString() {
        return "AsyncTimeout.sink(" + this.sink + ")";
    }
}
