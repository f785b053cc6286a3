package unnamed;

import java.lang.reflect.Type;

/** Produces a value for a given type. */
public interface TypeDeserializer<T> {
  /**
   * typeFromJava may be a generic type such as a ParameterizedType.
   */
  T deserialize(Type typeFromJava);
}
