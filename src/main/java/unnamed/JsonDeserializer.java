/*
 * Callback that turns a JSON element into a value of type T.
 */
package unnamed;

import java.lang.reflect.Type;

public interface JsonDeserializer<T> {
    T deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException;
}
