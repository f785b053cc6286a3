package unnamed;

/**
 * Thrown when a callable reference needs the full reflection library, which is not present.
 */
public class ReflectionNotSupportedError extends Error {
    public ReflectionNotSupportedError() {
        super("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
    }
}
