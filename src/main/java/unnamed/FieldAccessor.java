/*
 * An object created from a reflective Field, holding no state of its own.
 */
package unnamed;

import java.lang.reflect.Field;

public final class FieldAccessor {

    public FieldAccessor(Field field) {
    }

}
