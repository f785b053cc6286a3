/*
 * Base for converters between a value of type T and JSON, writing with JsonWriter2 and reading
 * with JsonReader2.
 */
package unnamed;

import java.io.IOException;

public abstract class TypeAdapter2<T> {
   public abstract void write(JsonWriter2 writer, T value) throws IOException;

   public abstract T read(JsonReader2 reader) throws IOException;
}
