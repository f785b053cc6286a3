/*
 * Holds the lite extension schema and, when the full runtime class loads reflectively, the full
 * one; if loading fails, FULL_SCHEMA is null.
 */
package unnamed;

public final class ExtensionSchemas {
  public static final ExtensionSchema<?> LITE_SCHEMA = new ExtensionSchemaLite();
  public static final ExtensionSchema<?> FULL_SCHEMA = loadSchemaForFullRuntime();

  private static ExtensionSchema<?> loadSchemaForFullRuntime() {
    try {
      Class<?> clazz = Class.forName("com.google.protobuf.ExtensionSchemaFull");
      return (ExtensionSchema<?>) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    }
  }
}
