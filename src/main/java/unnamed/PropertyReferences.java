package unnamed;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KMutableProperty1;
import kotlin.reflect.KProperty1;

/**
 * Builds the reference of a property of a class, as Kotlin does for delegated properties:
 * the owner class, the property's name, its getter's JVM signature and Kotlin's flags.
 */
public final class PropertyReferences {

    private PropertyReferences() {
    }

    public static KMutableProperty1 mutableProperty(Class<?> owner, String name, String signature, int flags) {
        return Reflection.mutableProperty1(new MutablePropertyReference1Impl(owner, name, signature, flags));
    }

    public static KMutableProperty1 mutableProperty1(Class<?> owner, String name, String signature, int flags) {
        return mutableProperty(owner, name, signature, flags);
    }

    /**
     * The reference of a read-only property.
     */
    public static KProperty1 create(Class<?> owner, String name, String signature, int flags) {
        return Reflection.property1(new PropertyReference1Impl(owner, name, signature, flags));
    }
}
