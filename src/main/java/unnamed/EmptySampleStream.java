/*
 * Sample reader that is always ready and never reports an error. It skips nothing, and each read
 * sets flag 4 on the buffer and returns -4.
 */
package unnamed;

import java.io.IOException;

public final class EmptySampleStream implements SampleReader {
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void maybeThrowError() throws IOException {
    }

    @Override
    public int readData(MediaFormatHolder formatHolder, InputBuffer buffer, boolean requireFormat) {
        buffer.setFlags(4);
        return -4;
    }

    @Override
    public int skipData(long positionUs) {
        return 0;
    }
}
