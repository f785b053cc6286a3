/*
 * Converts floats to and from JSON. A JSON null reads as null; any other number is read as a
 * double and narrowed to float. Null is written as null; otherwise fy3.a gets the float value and
 * the original Number is written.
 */
package unnamed;

import java.io.IOException;

public class FloatTypeAdapter extends TypeAdapter2 {
    public FloatTypeAdapter(fy3 gson) {
    }

    @Override
    public Number read(JsonReader2 in) throws IOException {
        if (in.peek() == z04.NULL) {
            in.nextNull();
            return null;
        }
        return (float) in.nextDouble();
    }

    @Override
    public void write(JsonWriter2 out, Object o) throws IOException {
        Number value = (Number) o;
        if (value == null) {
            out.nullValue();
        } else {
            fy3.a(value.floatValue());
            out.value(value);
        }
    }
}
