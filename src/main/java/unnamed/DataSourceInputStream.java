/*
 * Adapts a DataSource6 reading one DataSpec into an InputStream. The source is opened lazily on
 * the first read unless open() is called first, delivered bytes are counted in bytesRead, and
 * close is idempotent. Reading after close fails the state check.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class DataSourceInputStream extends InputStream {
    public final DataSource6 dataSource;
    public final DataSpec dataSpec;
    public final byte[] singleByte;
    public long bytesRead;
    public boolean sourceOpened;
    public boolean closed;

    public DataSourceInputStream(DataSource6 dataSource, DataSpec dataSpec) {
        this.sourceOpened = false;
        this.closed = false;
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
        this.singleByte = new byte[1];
    }

    /** Opens the data source now rather than on the first read; does nothing once it is open. */
    public void open() throws IOException {
        if (!this.sourceOpened) {
            this.dataSource.open(this.dataSpec);
            this.sourceOpened = true;
        }
    }

    public void close() throws IOException {
        // Closes the source even if it was never opened.
        if (!this.closed) {
            this.dataSource.close();
            this.closed = true;
        }

    }

    public int read() throws IOException {
        int readLength = this.read(this.singleByte);
        // Masks the signed byte to 0..255, so a data byte of -1 (0xFF) reads as 255 and cannot be
        // mistaken for end of stream.
        return readLength != -1 ? this.singleByte[0] & 255 : -1;
    }

    public int read(byte[] buffer) throws IOException {
        return this.read(buffer, 0, buffer.length);
    }

    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        Assertions.checkState(!this.closed);
        if (!this.sourceOpened) {
            this.dataSource.open(this.dataSpec);
            this.sourceOpened = true;
        }

        int readResult = this.dataSource.read(buffer, offset, readLength);
        // End of input returns -1 without touching the count.
        if (readResult == -1) {
            return -1;
        } else {
            this.bytesRead += readResult;
            return readResult;
        }
    }

}
