/*
 * Session source that exposes its size, header, footer and body and can write itself to a
 * CodedOutputStream.
 */
package unnamed;

import java.io.IOException;

public interface SerializableEntry extends SessionSource {
    int getSize();

    TransitionSpec getHeader();

    TransitionSpec getFooter();

    void writeTo(CodedOutputStream codedOutputStream) throws IOException;

    ByteString4 getBody();
}
