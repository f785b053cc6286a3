package unnamed;

/**
 * Map field schemas for the full and lite runtimes, chosen once when the class loads.
 */
public final class MapFieldSchemas {
    public static final MapFieldSchema FULL_SCHEMA;
    public static final MapFieldSchema LITE_SCHEMA;

    static {
        MapFieldSchema schema = null;
        try {
            // Looked up by name so that builds without the full runtime still load this class.
            Class<?> clazz = Class.forName("com.google.protobuf.MapFieldSchemaFull");
            schema = (MapFieldSchema) clazz.getDeclaredConstructor().newInstance();
        } catch (Exception exception) {
            // the full runtime is not available, so there is no full schema
        }
        // This is null when the full class is missing or cannot be instantiated, so callers must
        // check before use.
        FULL_SCHEMA = schema;
        LITE_SCHEMA = new MapFieldSchemaLite();
    }
}
