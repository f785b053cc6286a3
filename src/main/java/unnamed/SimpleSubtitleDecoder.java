/*
 * A base class for subtitle decoders built on SimpleDecoder, with two input and two output
 * buffers. Each input buffer is given 1024 bytes up front. decode hands the buffer's backing array
 * and limit to the subclass. It then fills the OffsetSubtitle with the time, the decoded subtitle
 * and an offset. A decoding failure is returned rather than thrown.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class SimpleSubtitleDecoder extends SimpleDecoder implements SubtitleDecoder {
    public SimpleSubtitleDecoder(String name) {
        super(new SubtitleInputBuffer[2], new OffsetSubtitle[2]);
        // All input buffers must be free at this point, so the loop reaches every one.
        Assertions.checkState(this.availableInputCount == this.availableInputBuffers.length);
        for (DecoderInputBuffer decoderInputBuffer : this.availableInputBuffers) {
            decoderInputBuffer.ensureSpaceForWrite(1024);
        }
    }

    public abstract Subtitle decodeSubtitle(byte[] data, int length, boolean reset) throws SubtitleDecoderException;

    @Override
    public void setPositionUs(long positionUs) {
    }

    @Override
    public Exception decode(DecoderInputBuffer decoderInputBuffer, Timeline timeline, boolean reset) {
        SubtitleInputBuffer subtitleInputBuffer = (SubtitleInputBuffer) decoderInputBuffer;
        OffsetSubtitle offsetSubtitle = (OffsetSubtitle) timeline;
        try {
            ByteBuffer byteBuffer = subtitleInputBuffer.data;
            Assertions.checkNotNull(byteBuffer);
            // This reads the backing array up to limit, so input buffers must be array-backed.
            Subtitle decodeSubtitle = decodeSubtitle(byteBuffer.array(), byteBuffer.limit(), reset);
            long j = subtitleInputBuffer.timeUs;
            long j2 = subtitleInputBuffer.subsampleOffsetUs;
            offsetSubtitle.timeUs = j;
            offsetSubtitle.delegate = decodeSubtitle;
            // Long.MAX_VALUE means no subsample offset. Example: time 5000000 with no offset gives
            // offsetUs 5000000; a subsample offset of 0 gives offsetUs 0.
            if (j2 != Long.MAX_VALUE) {
                j = j2;
            }
            offsetSubtitle.offsetUs = j;
            offsetSubtitle.clearFlag(Integer.MIN_VALUE);
            return null;
        } catch (SubtitleDecoderException e) {
            return e;
        }
    }
}
