/*
 * Serializes objects to JSON text with a JsonGenerator built from the shared encoder options on
 * each call. serialize writes into a string buffer and returns its contents; serializeTo writes to
 * any writer.
 */
package unnamed;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

public class TextSerializer implements Serializer {
    public final DataEncoderBuilder options;

    public TextSerializer(DataEncoderBuilder options2) {
        this.options = options2;
    }

    public String serialize(Object object) {
        StringWriter stringWriter = new StringWriter();
        try {
            // An IOException is dropped, and the text written before it is still returned.
            serializeTo(object, stringWriter);
        } catch (IOException ignored) {
        }
        return stringWriter.toString();
    }

    public void serializeTo(Object object, Writer writer) throws IOException {
        DataEncoderBuilder options2 = this.options;
        JsonGenerator jsonGenerator = new JsonGenerator(writer, options2.objectEncoders, options2.valueEncoders, options2.fallbackEncoder, options2.ignoreNullValues);
        jsonGenerator.write(object, false);
        // finish runs before the flush, so anything it writes is flushed as well.
        jsonGenerator.finish();
        jsonGenerator.writer.flush();
    }
}
