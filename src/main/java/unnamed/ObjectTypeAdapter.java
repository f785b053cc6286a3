/*
 * Reads JSON into plain lists, maps, strings, doubles, booleans and null, and writes a value
 * through the adapter obtained for its runtime class. FACTORY provides this adapter only when
 * asked for Object.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapts types whose static type is only 'Object'. Uses getClass() on
 * serialization and a primitive/Map/List on deserialization.
 */
public final class ObjectTypeAdapter extends TypeAdapter2<Object> {

    /**
     * Used on write to get the adapter for each value's runtime class.
     */
    public final Gson gson;

    public ObjectTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Object read(JsonReader2 in) throws IOException {
        // dispatch on the ordinal of the next token kind
        switch (in.peek().ordinal()) {
            case 0:
                // Elements are read by recursive calls, so arrays and objects nest as deep as the
                // stack allows.
                List<Object> list = new ArrayList<Object>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            case 2:
                Map<String, Object> map = new LinkedTreeMap<String, Object>();
                in.beginObject();
                while (in.hasNext()) {
                    // A repeated name replaces the earlier value, so the last occurrence wins.
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            case 5:
                return in.nextString();
            case 6:
                // Every number comes back as a Double, so 1 is read as 1.0.
                return in.nextDouble();
            case 7:
                return in.nextBoolean();
            case 8:
                in.nextNull();
                return null;
            // Any token kind without a case here makes read throw IllegalStateException.
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public void write(JsonWriter2 out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        TypeAdapter2 typeAdapter = gson.b(new TypeToken(value.getClass()));
        // When the runtime class is Object itself, the lookup gives this adapter type again.
        // Writing {} keeps write from calling itself without end.
        if (typeAdapter instanceof ObjectTypeAdapter) {
            out.beginObject();
            out.endObject();
            return;
        }

        typeAdapter.write(out, value);
    }

    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter2<T> create(Gson gson, TypeToken<T> type) {
            // Any other type gets null, so the choice is left to other factories.
            if (type.a == Object.class) {
                return (TypeAdapter2<T>) new ObjectTypeAdapter(gson);
            }
            return null;
        }
    };
}
