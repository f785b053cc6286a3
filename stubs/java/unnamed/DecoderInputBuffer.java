package unnamed;

import java.nio.ByteBuffer;

/**
 * Stand-in for the video player library's decoder input buffer: one sample's bytes, in data.
 */
public class DecoderInputBuffer {
    public ByteBuffer data;
    public final int bufferReplacementMode;

    public DecoderInputBuffer(int bufferReplacementMode) {
        this.bufferReplacementMode = bufferReplacementMode;
    }
}
