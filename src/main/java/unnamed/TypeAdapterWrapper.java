/*
 * Type adapter that uses the given serializer and deserializer when present and otherwise falls
 * back to the next adapter gson offers for the type. Deserializing first parses the whole value
 * into a JsonElement tree. Serializing builds a tree and writes it with the shared element
 * adapter. The fallback adapter is looked up on first need and then cached for both directions.
 */
package unnamed;

import java.io.IOException;

public final class TypeAdapterWrapper<T> extends TypeAdapter<T> {
    public final TypeToken<T> typeToken;
    public final JsonSerializer<T> serializer;
    public final TypeAdapterFactory factory;
    public final JsonDeserializer<T> deserializer;
    /**
     * One context object serves both callbacks.
     */
    public final TypeAdapterWrapper<T>.BindingContext bindingContext = new BindingContext();
    public final Gson gson;
    public TypeAdapter<T> delegate;

    public final class BindingContext implements SerializationContext, DeserializationContext {
    }

    public TypeAdapterWrapper(JsonSerializer<T> jsonSerializer, JsonDeserializer<T> jsonDeserializer, Gson gson, TypeToken<T> typeToken, TypeAdapterFactory typeAdapterFactory) {
        this.serializer = jsonSerializer;
        this.deserializer = jsonDeserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        // factory is kept here, so the delegate lookup is made past this factory.
        factory = typeAdapterFactory;
    }

    @Override
    public T read(JsonReader2 outerReader) throws IOException {
        TypeAdapter<T> stepTypeAdapter;
        if (deserializer == null) {
            stepTypeAdapter = delegate;
            if (stepTypeAdapter == null) {
                // Fetched once and kept in delegate, which write also reuses.
                stepTypeAdapter = gson.getDelegateAdapter(factory, typeToken);
                this.delegate = stepTypeAdapter;
            }
            return stepTypeAdapter.read(outerReader);
        }
        JsonElement value = Logger5.parseTree(outerReader);
        if (value == null) {
            // A null tree throws NullPointerException.
            throw null;
        }
        // JSON null becomes Java null without calling the deserializer.
        if (value instanceof JsonNull) {
            return null;
        } else {
            return deserializer.deserialize(value, typeToken.type, bindingContext);
        }
    }

    @Override
    public void write(JsonWriter outerWriter, T obj) throws IOException {
        TypeAdapter<T> stepTypeAdapter;

        if (serializer == null) {
            stepTypeAdapter = delegate;
            if (stepTypeAdapter == null) {
                stepTypeAdapter = gson.getDelegateAdapter(factory, typeToken);
                this.delegate = stepTypeAdapter;
            }
            stepTypeAdapter.write(outerWriter, obj);
        } else if (obj == null) {
            outerWriter.writeNull();
        } else {
            BuiltinAdapters.ELEMENT_ADAPTER.write(outerWriter, serializer.serialize(obj, typeToken.type, bindingContext));
        }
    }
}
