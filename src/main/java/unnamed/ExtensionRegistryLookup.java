/*
 * Looks up the protobuf ExtensionRegistry class once, during class initialization, and holds null
 * when that class is not on the classpath.
 */
package unnamed;

public final class ExtensionRegistryLookup {
  public static final Class<?> extensionRegistryClass;

  static {
    Class<?> extensionRegistryLiteClass;
    try {
      extensionRegistryLiteClass =
          Class.forName("com.google." + "protobuf.ExtensionRegistry");
    } catch (ClassNotFoundException ignored) {
      extensionRegistryLiteClass = null;
    }
    extensionRegistryClass = extensionRegistryLiteClass;
  }
}
