/*
 * Wraps another data source and forwards every call to it. Along the way it records the URI and
 * response headers from the last open and sums the bytes returned by read. open must come first:
 * it resets the URI and headers before delegating, then copies the upstream's reported URI and
 * headers once the upstream open returns.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A {@link DataSource6} that keeps track of the last opened URI and response headers, and of the
 * total number of bytes read.
 */
public final class CountingDataSource implements DataSource6 {

    public final DataSource6 upstream;
    public long bytesRead;
    public Map<String, List<String>> responseHeaders;
    public Uri uri;

    /**
     * @param upstream The upstream {@link DataSource6}.
     */
    public CountingDataSource(DataSource6 upstream) {
        // A null upstream fails here, at construction, rather than on first use.
        if (upstream == null) {
            throw new NullPointerException();
        }
        this.upstream = upstream;
        uri = Uri.EMPTY;
        responseHeaders = Collections.emptyMap();
    }

    @Override
    public void addTransferListener(TransferListener2 transferListener) {
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        this.uri = dataSpec.uri;
        // Reset before the upstream open, so a failing open leaves the requested URI and empty
        // headers instead of values from the previous open.
        this.responseHeaders = Collections.emptyMap();
        long length = this.upstream.open(dataSpec);
        // This is the URI the upstream reports after opening, which replaces dataSpec.uri stored
        // above.
        Uri openedUri = this.getUri();
        Preconditions.checkNotNull(openedUri);
        this.uri = openedUri;
        this.responseHeaders = this.getResponseHeaders();
        return length;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        this.upstream.close();
    }

    @Override
    public Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public int read(byte[] target, int offset, int length) throws IOException {
        int read = this.upstream.read(target, offset, length);
        // -1 marks end of input and is not counted; reads returning 0, 512 and then -1 leave
        // bytesRead at 512.
        if (read != -1) {
            this.bytesRead += read;
        }

        return read;
    }

}
