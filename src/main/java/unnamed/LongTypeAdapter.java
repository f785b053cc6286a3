/*
 * Reads and writes Long values as JSON: read consumes a JSON null and returns null, or else
 * returns nextLong. Write emits a null value for null, or else the Number's toString text, such as
 * "42" for 42L, through the string overload.
 */
package unnamed;

import java.io.IOException;

public class LongTypeAdapter extends JsonTypeAdapter {
    @Override
    public Object read(JsonValueReader jsonReader) throws IOException {
        Long value;

        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            value = null;
        } else {
            value = jsonReader.nextLong();
        }

        return value;
    }

    @Override
    public void write(JsonValueWriter jsonWriter, Object obj) throws IOException {
        Number value = (Number) obj;
        if (value == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(value.toString());
        }
    }
}
