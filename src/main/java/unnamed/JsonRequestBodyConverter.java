/*
 * Turns a value into a JSON request body. The adapter writes the value through a JSON writer,
 * which wraps a UTF-8 writer over an in-memory buffer. The buffered bytes then become a body typed
 * application/json.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

/** Convert objects to JSON */
public final class JsonRequestBodyConverter<T> implements RequestBodyConverter {
    public static final ContentType MEDIA_TYPE = ContentType.parse("application/json; charset=UTF-8");
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public final TypeAdapter2<T> adapter;
    public final JsonEngine engine;

    public JsonRequestBodyConverter(JsonEngine engine, TypeAdapter2<T> adapter) {
        this.engine = engine;
        this.adapter = adapter;
    }

    @Override
    public Object convert(Object value) throws IOException {
        Buffer2 buffer = new Buffer2();
        OutputStreamWriter writer = new OutputStreamWriter(new BufferOutputStream(buffer), UTF8);
        JsonStreamWriter jsonWriter = engine.newJsonWriter(writer);
        adapter.write(jsonWriter, (T) value);
        // Closing the JSON writer closes the UTF-8 writer underneath, which pushes its pending
        // characters into the buffer before the bytes are read.
        jsonWriter.close();
        return new BytesRequestBody(MEDIA_TYPE, buffer.readBytes());
    }
}
