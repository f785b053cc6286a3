/*
 * Looks up protobuf's ExtensionRegistry class by name once, when the class is loaded. The field
 * holds null when that class is not on the classpath.
 */
package unnamed;

public final class ProtobufRegistryHolder {
    public static final Class<?> extensionRegistryClass = discoverExtensionRegistryClass();

    private static Class<?> discoverExtensionRegistryClass() {
        try {
            return Class.forName("com.google.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
