/*
 * Passes every read, close and timeout call unchanged to a required delegate source. Subclasses
 * override only the calls they need. toString wraps the delegate, giving for example "MySource("
 * followed by the delegate's string and ")".
 */
package unnamed;

import java.io.IOException;

public abstract class ForwardingSource implements ReadableSource {
    public final ReadableSource delegate;

    public ForwardingSource(ReadableSource readableSource) {
        if (readableSource != null) {
            this.delegate = readableSource;
            return;
        }
        // A null delegate is rejected at construction, so later calls never meet a null delegate.
        throw new IllegalArgumentException("delegate == null");
    }

    @Override
    public long read(Buffer2 sink, long byteCount) throws IOException {
        return this.delegate.read(sink, byteCount);
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public k7a timeout() {
        return this.delegate.timeout();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + this.delegate.toString() + ")";
    }
}
