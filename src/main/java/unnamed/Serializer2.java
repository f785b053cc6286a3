package unnamed;

import java.lang.reflect.Type;

/**
 * Converts an object of type T to a JsonElement, given its declared type and a context.
 */
public interface Serializer2<T>{

  JsonElement serialize(T obj, Type cls, SerializationContext ctx);

}
