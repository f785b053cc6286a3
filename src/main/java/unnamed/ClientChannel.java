/*
 * Message exposing a request, an integer code, coded-output serialization, and readable and
 * writable views.
 */
package unnamed;

import java.io.IOException;

public interface ClientChannel extends MessageOrBuilder {
    ByteString3 getRequest();

    int getCode();

    void writeTo(CodedOutput output) throws IOException;

    Duplicable getReadable();

    Duplicable getWritable();
}
