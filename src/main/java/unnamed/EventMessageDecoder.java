/*
 * Decodes an event message from a metadata buffer. The layout is two null-terminated strings, then
 * two longs, then the remaining bytes as message data, all passed to EventMessage in that order.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class EventMessageDecoder implements MetadataDecoder {
    @Override
    public Metadata decode(MetadataInputBuffer metadataInputBuffer) {
        ByteBuffer byteBuffer = metadataInputBuffer.data;
        Assertions.checkNotNull(byteBuffer);
        // Reads the backing array from offset 0 up to the buffer's limit, so the buffer must be
        // array-backed.
        return new Metadata(decodeEventMessage(new ParsableByteArray(byteBuffer.array(), byteBuffer.limit())));
    }

    public EventMessage decodeEventMessage(ParsableByteArray parsableByteArray) {
        String schemeIdUri = parsableByteArray.readNullTerminatedString();
        Assertions.checkNotNull(schemeIdUri);
        String value = parsableByteArray.readNullTerminatedString();
        Assertions.checkNotNull(value);
        return new EventMessage(schemeIdUri, value, parsableByteArray.readLong(), parsableByteArray.readLong(), Arrays.copyOfRange(parsableByteArray.data, parsableByteArray.position, parsableByteArray.limit));
    }
}
