/*
 * Writes any Java array, primitive or object, by using reflection to pass each element in index
 * order to the wrapped element adapter.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Array;

public class ArrayTypeAdapter extends TypeAdapter<Object> {
    public final TypeAdapter elementAdapter;

    public ArrayTypeAdapter(TypeAdapter elementAdapter) {
        this.elementAdapter = elementAdapter;
    }

    @Override
    public void write(JsonWriter writer, Object array) throws IOException {
        // A null array writes nothing at all.
        if (array == null) {
            return;
        }
        final int length = Array.getLength(array);
        for (int i = 0; i < length; ++i) {
            elementAdapter.write(writer, Array.get(array, i));
        }
    }
}
