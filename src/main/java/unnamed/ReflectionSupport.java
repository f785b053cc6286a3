/*
 * Exposes the shared reflection factory and wraps classes in ClassRef declaration containers. Two
 * ClassRefs compare and hash by the class they wrap, so separate wrappers of one class act as
 * equal keys.
 */
package unnamed;

import kotlin.jvm.internal.ReflectionFactory;

/**
 * Reflection entry points for the function references: the shared factory and the declaration
 * container of a class.
 */
public final class ReflectionSupport {
    public static final ReflectionFactory factory = Reflection.a;

    public static DeclarationContainer classFor(Class<?> cls) {
        return new ClassRef(cls);
    }

    public static final class ClassRef implements ClassProvider {
        public final Class<?> targetClass;

        public ClassRef(Class<?> targetClass) {
            this.targetClass = targetClass;
        }

        @Override
        public Class<?> getTargetClass() {
            return targetClass;
        }

        @Override
        public boolean equals(Object other) {
            // Only another ClassRef over an equal class is equal, and hashCode agrees because it
            // hashes that same class.
            return other instanceof ClassRef && targetClass.equals(((ClassRef) other).targetClass);
        }

        @Override
        public int hashCode() {
            return targetClass.hashCode();
        }
    }
}
