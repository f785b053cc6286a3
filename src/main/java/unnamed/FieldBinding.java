/*
 * Holds what a reflective type adapter needs to read and write one Java field: the Field, its
 * adapter, null-safety and required flags. The name and the serialize and deserialize flags are
 * kept by BoundField.
 */
package unnamed;

import java.lang.reflect.Field;

public class FieldBinding extends ReflectiveTypeAdapterFactory.BoundField {

    public final Field field;
    public final boolean nullSafe;
    public final TypeAdapter   typeAdapter;
    /**
     * Holds the Gson passed as context, while jsonAnnotationBinding holds the field's TypeToken.
     */
    public final Gson typeAdapterFactory;
    public final TypeToken  jsonAnnotationBinding;
    public final boolean isRequired;

    public FieldBinding(ReflectiveTypeAdapterFactory factory, String name, boolean serialize, boolean deserialize, Field field, boolean nullSafe, TypeAdapter typeAdapter, Gson context, TypeToken fieldType, boolean isRequired) {
        super(name, serialize, deserialize);
        this.field = field;
        this.nullSafe = nullSafe;
        this.typeAdapter = typeAdapter;
        this.typeAdapterFactory = context;
        this.jsonAnnotationBinding = fieldType;
        this.isRequired = isRequired;
    }
}
