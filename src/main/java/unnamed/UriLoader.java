/*
 * Loadable that reads one URI through a byte-counting data source and passes the opened stream to
 * a parser. The parsed value goes into the volatile result field, so another thread can read it
 * once load returns. cancelLoad does nothing, so a load runs until the parser finishes or throws.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class UriLoader<T> implements Loader.Loadable {

    public interface StreamParser<T> {
        T parse(Uri uri, InputStream stream) throws IOException;
    }

    public final StreamParser<? extends T> parser;
    public final CountingDataSource dataSource;
    public final DataSpec dataSpec;
    public final int bufferSize;
    public volatile T result;

    public UriLoader(DataSource6 source, Uri uri, int bytesToRead, StreamParser<? extends T> parser) {
        DataSpec dataSpec = new DataSpec(uri, 0L, 0L, -1L, null, 1);

        // Wrapping the source lets load reset its byte count before each read.
        this.dataSource = new CountingDataSource(source);
        this.dataSpec = dataSpec;
        this.bufferSize = bytesToRead;
        this.parser = parser;
    }

    @Override
    public final void cancelLoad() {
    }

    @Override
    public final void load() throws IOException {
        // Resetting the count first means it covers only this load, not earlier ones.
        dataSource.bytesRead = 0L;
        DataSourceInputStream inputStream = new DataSourceInputStream(dataSource, dataSpec);
        try {
            // The source is opened only if the stream has not already opened it, and the flag is
            // set so it is not opened twice.
            if (!inputStream.sourceOpened) {
                inputStream.dataSource.open(inputStream.dataSpec);
                inputStream.sourceOpened = true;
            }
            // Uses the URI reported by the opened source rather than the one in dataSpec; if it is
            // null, checkNotNull throws before the parser runs.
            Uri uri = dataSource.getUri();
            Assertions.checkNotNull(uri);
            result = parser.parse(uri, inputStream);
        } finally {
            // The stream is closed quietly even when opening or parsing throws, and that exception
            // still propagates to the caller.
            ArrayUtil.closeQuietly(inputStream);
        }
    }
}
