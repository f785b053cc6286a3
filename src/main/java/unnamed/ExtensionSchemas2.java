/*
 * Holds two shared extension-schema instances: one built directly, and one created reflectively by
 * class name when the class initializes.
 */
package unnamed;

public final class ExtensionSchemas2 {
   public static final ExtensionSchema<?> LITE_SCHEMA = new ExtensionSerializer();
   public static final ExtensionSchema<?> FULL_SCHEMA;

   static {
      // Loaded reflectively; stays null when the class is missing
      ExtensionSchema<?> schema = null;
      try {
         Class<?> clazz = Class.forName("com.google.protobuf.ExtensionSchemaFull");
         schema = (ExtensionSchema<?>)clazz.getDeclaredConstructor().newInstance();
      } catch (Exception e) {
      }
      // Any exception from the lookup or the constructor, not only a missing class, leaves
      // FULL_SCHEMA null.
      FULL_SCHEMA = schema;
   }
}
