/*
 * Holds two schema functions that are resolved once, in the static initializer. FULL_SCHEMA is
 * built reflectively from the protobuf full-runtime class and stays null if loading or
 * construction throws. LITE_SCHEMA is always a new ValueMapper, so only FULL_SCHEMA needs a null
 * check by readers.
 */
package unnamed;

public final class ProtoSchemas {
    public static final Function FULL_SCHEMA;
    public static final Function LITE_SCHEMA;

    static {
        Function fullSchema = null;
        try {
            fullSchema = (Function)Class.forName("com.google.protobuf.NewInstanceSchemaFull")
                    .getDeclaredConstructor().newInstance();
        } catch (Exception exception) {
            // left null when the full schema class cannot be instantiated
        }
        FULL_SCHEMA = fullSchema;
        LITE_SCHEMA = new ValueMapper();
    }
}
