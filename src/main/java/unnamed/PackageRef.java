/*
 * Identifies a package by the class that holds its declarations. Equality, hash and text all come
 * from that class alone, and the module name is only carried along.
 */
package unnamed;

/**
 * The package of top-level declarations compiled into one class (the file facade).
 */
public final class PackageRef implements ClassProvider {
    public final Class<?> targetClass;
    public final String moduleName;

    public PackageRef(Class<?> targetClass, String moduleName) {
        this.targetClass = targetClass;
        this.moduleName = moduleName;
    }

    @Override
    public Class<?> getTargetClass() {
        return targetClass;
    }

    @Override
    public boolean equals(Object other) {
        // Two refs with the same class but different module names count as equal, which keeps this
        // in step with hashCode.
        return other instanceof PackageRef && targetClass.equals(((PackageRef) other).targetClass);
    }

    @Override
    public int hashCode() {
        return targetClass.hashCode();
    }

    @Override
    public String toString() {
        return targetClass + " (Kotlin reflection is not available)";
    }
}
