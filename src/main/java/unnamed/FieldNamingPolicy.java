package unnamed;

import java.lang.reflect.Field;

/**
 * How JSON names are made from the names of Java fields.
 */
public enum FieldNamingPolicy implements FieldNameTranslator {
    /** The JSON name is the field's own name. */
    IDENTITY {
        @Override
        public String translate(Field field) {
            return field.getName();
        }
    }
}
