/*
 * Builds an empty EnumSet for a declared EnumSet type by reading the element class from its first
 * generic argument. The ConstructorConstructor argument is not stored.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

public class EnumSetTypeAdapter implements ObjectConstructor {
    public final Type enumSetType;

    public EnumSetTypeAdapter(ConstructorConstructor constructorConstructor, Type type) {
        this.enumSetType = type;
    }

    @Override
    public Object construct() {
        if (this.enumSetType instanceof ParameterizedType) {
            Type elementType = ((ParameterizedType) this.enumSetType).getActualTypeArguments()[0];
            // A raw EnumSet, or an argument that is a wildcard or a type variable, gives no enum
            // class, so both cases throw WrappedException2 naming the type.
            if (elementType instanceof Class) {
                return EnumSet.noneOf((Class) elementType);
            }
            throw new WrappedException2("Invalid EnumSet type: " + this.enumSetType.toString());
        }
        throw new WrappedException2("Invalid EnumSet type: " + this.enumSetType.toString());
    }
}
