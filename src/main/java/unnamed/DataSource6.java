package unnamed;

import android.net.Uri;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A media source of bytes: open for a DataSpec, read until -1 (end of input), close.
 */
public interface DataSource6 extends Closeable {
    void addTransferListener(TransferListener2 transferListener);

    long open(DataSpec dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int readLength) throws IOException;

    Uri getUri();

    default Map<String, List<String>> getResponseHeaders() {
        return Collections.emptyMap();
    }

    @Override
    void close() throws IOException;

    interface Factory {
        DataSource6 createDataSource();
    }
}
