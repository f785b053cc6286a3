package unnamed;

import java.util.Objects;

public class Reflection {
    public static final ReflectionFactory a;

    static {
        ReflectionFactory factory;
        try {
            factory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            factory = null;
        }
        a = factory != null ? factory : new ReflectionFactory();
    }

    /**
     * The factory is only checked for null; the result does not depend on it.
     */
    public static KClass a(Class cls) {
        ReflectionFactory factory = a;
        Objects.requireNonNull(factory);
        return new ClassReference(cls);
    }

    public static KFunction function(FunctionReference functionReference) {
        ReflectionFactory factory = a;
        Objects.requireNonNull(factory);
        return functionReference;
    }

    public static kt9 c(ks9 propertyReference) {
        ReflectionFactory factory = a;
        Objects.requireNonNull(factory);
        return propertyReference;
    }
}
