/*
 * Reads and writes Java arrays as JSON arrays, handling each element with the adapter Gson
 * supplies for the component type. FACTORY recognizes both array classes and generic array types,
 * looks up the component adapter and builds the array adapter. read buffers the elements before
 * sizing the array, and write walks the array reflectively, so primitive arrays are handled as
 * well as object arrays.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapts an array of objects.
 */
public final class ArrayTypeAdapter2<E> extends TypeAdapter2<Object> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter2<T> create(Gson gson, TypeToken<T> type) {
            Type arrayType = type.type;
            boolean isGenericArray = arrayType instanceof GenericArrayType;
            // A type that is neither a GenericArrayType nor an array Class gets null, which tells
            // Gson that this factory does not handle it.
            if (!isGenericArray && (!(arrayType instanceof Class) || !((Class) arrayType).isArray())) {
                return null;
            }

            Type componentType = isGenericArray
                    ? ((GenericArrayType) arrayType).getGenericComponentType()
                    : ((Class<?>) arrayType).getComponentType();
            // For int[] the component type is int, so Gson's int adapter reads and writes each
            // element.
            TypeAdapter2 componentTypeAdapter = gson.getAdapter(new TypeToken<>(componentType));
            return new ArrayTypeAdapter2(
                    gson, componentTypeAdapter, GsonTypes.getRawType(componentType));
        }
    };

    public final Class<E> componentType;
    public final TypeAdapter2<E> elementAdapter;

    public ArrayTypeAdapter2(Gson context, TypeAdapter2<E> componentTypeAdapter, Class<E> componentType) {
        // Wraps the component adapter together with the raw component class before any element is
        // written or read.
        this.elementAdapter =
                new TypeAdapterRuntimeTypeWrapper<>(context, componentTypeAdapter, componentType);
        this.componentType = componentType;
    }

    @Override
    public Object read(JsonReader2 in) throws IOException {
        // JSON null maps to a null array, and write maps a null array back to JSON null.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        // The element count is unknown until endArray, so elements are buffered first; reading
        // [1,2,3] fills a list of three and then creates an array of length 3.
        List<E> list = new ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
            E instance = elementAdapter.read(in);
            list.add(instance);
        }
        in.endArray();

        // Array.newInstance and Array.set also work for primitive component types, unboxing each
        // element, so an int[] is produced rather than an Integer[].
        Object array = Array.newInstance(componentType, list.size());
        for (int i = 0; i < list.size(); i++) {
            Array.set(array, i, list.get(i));
        }
        return array;
    }

    @Override
    public void write(JsonWriter2 out, Object array) throws IOException {
        if (array == null) {
            out.nullValue();
            return;
        }

        out.beginArray();
        // Array.getLength and Array.get accept any array type, which is why the value is typed as
        // Object rather than E[].
        int length = Array.getLength(array);
        for (int i = 0; i < length; i++) {
            @SuppressWarnings("unchecked")
                    E value = (E) Array.get(array, i);
            elementAdapter.write(out, value);
        }
        out.endArray();
    }
}
