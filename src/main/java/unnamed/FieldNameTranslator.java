package unnamed;

import java.lang.reflect.Field;

/**
 * Gives the JSON name under which a Java field is written and read.
 */
public interface FieldNameTranslator {
    String translate(Field field);
}
