/*
 * Wraps a ReadableSource so that each read and close runs between timeout.enter and timeout.exit.
 * When the inner call fails with an IOException and exit reports that the timeout fired, the
 * failure is rethrown as the timeout's exception wrapping the original.
 */
package unnamed;

import java.io.IOException;

public class TimeoutSource implements ReadableSource {

    public final AsyncTimeout timeout;

    public final ReadableSource source;

    public TimeoutSource(AsyncTimeout timeout, ReadableSource source) {
        this.timeout = timeout;
        this.source = source;
    }

    @Override
    public long read(Buffer2 sink, long byteCount) throws IOException {
        this.timeout.enter();
        long result;
        try {
            try {
                result = this.source.read(sink, byteCount);
            } catch (IOException e) {
                // replace the failure with a timeout exception if the timeout fired
                throw this.timeout.exit() ? this.timeout.newTimeoutException(e) : e;
            }
        } catch (Throwable th) {
            // Any throwable leaves through exit(false) and is rethrown; a normal return leaves
            // through exit(true).
            this.timeout.exit(false);
            throw th;
        }
        this.timeout.exit(true);
        return result;
    }

    @Override
    public void close() throws IOException {
        this.timeout.enter();
        try {
            try {
                this.source.close();
            } catch (IOException e) {
                // Same timeout check as in read: a fired timeout turns the close failure into the
                // timeout's exception.
                throw this.timeout.exit() ? this.timeout.newTimeoutException(e) : e;
            }
        } catch (Throwable th) {
            this.timeout.exit(false);
            throw th;
        }
        this.timeout.exit(true);
    }

    @Override
    public Timeout timeout() {
        return this.timeout;
    }

    @Override
    public String toString() {
        return StringUtils.newBuilder("AsyncTimeout.source(").append(this.source).append(")").toString();
    }
}
