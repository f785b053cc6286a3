/*
 * Picks a Kotlin ReflectionFactory once, in the static initializer. It uses the full reflection
 * implementation when that class can be loaded and instantiated by name, and the plain base
 * factory otherwise. The static methods read that factory only to check it is non-null and never
 * call it. They return a new ClassReference for a class, or the given reference itself.
 */
package unnamed;

import java.util.Objects;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;
import kotlin.reflect.KFunction;
import kotlin.reflect.KProperty1;

public class Reflection {
    public static final ReflectionFactory a;

    static {
        ReflectionFactory factory;
        try {
            factory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            factory = null;
        }
        // Any of the four caught failures leaves factory null, so the base factory is used
        // instead; the field therefore always ends up non-null.
        a = factory != null ? factory : new ReflectionFactory();
    }

    /**
     * Returns a new ClassReference on every call, whichever factory was picked, and the null check
     * cannot fail.
     */
    public static KClass a(Class cls) {
        ReflectionFactory factory = a;
        Objects.requireNonNull(factory);
        return new ClassReference(cls);
    }

    /**
     * This method, c and property1 all return their argument unchanged.
     */
    public static KFunction function(FunctionReference functionReference) {
        ReflectionFactory factory = a;
        Objects.requireNonNull(factory);
        return functionReference;
    }

    public static KProperty1 c(PropertyReference1 propertyReference) {
        ReflectionFactory factory = a;
        Objects.requireNonNull(factory);
        return propertyReference;
    }

    /**
     * Like c, for the project's own property references: without the full reflection library the
     * reference stands for itself.
     */
    public static <T> T property1(T propertyReference) {
        ReflectionFactory factory = a;
        Objects.requireNonNull(factory);
        return propertyReference;
    }
}
