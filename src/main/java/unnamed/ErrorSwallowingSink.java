/*
 * Forwards writes, flushes and closes to a delegate sink. On an IOException it sets failed and
 * hands the exception to onWriteError. From then on, flush and close do nothing and write discards
 * its bytes.
 */
package unnamed;

import java.io.IOException;

public class ErrorSwallowingSink extends ForwardingSink {

    /**
     * Once set to true it stays true, because no method resets it.
     */
    public boolean failed;

    public ErrorSwallowingSink(Sink sink) {
        super(sink);
    }

    public void onWriteError(IOException iOException) {
        throw null;
    }

    @Override // unnamed.ForwardingSink, unnamed.Sink
    public void close() throws IOException {
        if (!this.failed) {
            try {
                super.close();
            } catch (IOException e) {
                this.failed = true;
                onWriteError(e);
            }
        }
    }

    @Override // unnamed.ForwardingSink, unnamed.Sink
    public void flush() throws IOException {
        if (!this.failed) {
            try {
                this.delegate.flush();
            } catch (IOException e) {
                this.failed = true;
                onWriteError(e);
            }
        }
    }

    @Override // unnamed.ForwardingSink, unnamed.Sink
    public void write(Buffer2 source, long byteCount) throws IOException {
        if (this.failed) {
            // Skipping consumes byteCount bytes from the source, so the caller's buffer drains
            // just as it would after a successful write.
            source.skip(byteCount);
            return;
        }
        try {
            this.delegate.write(source, byteCount);
        } catch (IOException e) {
            this.failed = true;
            onWriteError(e);
        }
    }
}
