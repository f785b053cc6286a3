/*
 * Reads a whole data source into a growing byte buffer. Reading stops at end of stream or when
 * cancelLoad sets the volatile flag from another thread, and the source is closed in every case.
 * Unless the load was canceled, the bytes read are trimmed to their exact count and stored as the
 * result.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.io.IOException;
import java.util.Arrays;

public abstract class BufferedByteLoadable extends MediaChunk {

    public byte[] data;
    public volatile boolean loadCanceled;

    public BufferedByteLoadable(DataSource6 dataSource, DataSpec dataSpec, int type,
                                Format format, int formatFlags, Object object, byte[] data) {
        super(dataSource, dataSpec, type, format, formatFlags, object, -9223372036854775807L,
                -9223372036854775807L);
        this.data = data;
    }

    @Override
    public final void cancelLoad() {
        loadCanceled = true;
    }

    @Override
    public final void load() throws IOException, InterruptedException {
        try {
            dataSource.open(dataSpec);
            int i = 0;
            int i2 = 0;
            while (i != -1 && !loadCanceled) {
                // Grow the buffer in 16 KiB steps as needed
                if ((data == null) || (data.length<i2 + 16384)) {
                    // Before each read the buffer must have 16384 free bytes past i2. For example,
                    // after a first read of 10000 bytes the 16384-byte buffer is smaller than
                    // 10000 + 16384, so it grows to 32768.
                    if (data == null) {
                        data = new byte[16384];
                    } else {
                        data = Arrays.copyOf(data, data.length + 16384);
                    }
                }
                i = dataSource.read(data, i2, 16384);
                if (i != -1) {
                    i2 += i;
                }
            }
            if (!loadCanceled) {
                ((KeyChunkSource.KeyChunk) this).result = Arrays.copyOf(data, i2);
            }
        } finally {
            ArrayUtil.closeQuietly(dataSource);
        }
    }
}
