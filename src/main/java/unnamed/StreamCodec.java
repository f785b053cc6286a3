/*
 * Codec exposing reader, writer and type-adapter objects and a size, and writing itself to a
 * CodedOutput, which may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface StreamCodec extends BaseCodec {
    CodecBuilder getReader();

    ByteString2 getWriter();

    CodecBuilder getTypeAdapter();

    int getSize();

    void write(CodedOutput output) throws IOException;
}
