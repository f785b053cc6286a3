package unnamed;

/** Holds the full schema, loaded by reflection when available, and the lite schema. */
public final class SchemaRegistry2 {

  public static final MessageSchema3 fullSchema = loadFullSchema();
  public static final MessageSchema3 liteSchema = new FallbackMessageSchema();

  /**
   * Returns null when the class is absent or cannot be built. Every exception is swallowed, so
   * callers must allow a null fullSchema.
   */
  private static MessageSchema3 loadFullSchema() {
    MessageSchema3 result = null;

    try {
      Class<?> clazz = Class.forName(FULL_SCHEMA_CLASS_NAME);
      result = (MessageSchema3) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception ignore) {
    }
    return result;
  }

  /**
   * This is a compile-time constant, so loadFullSchema sees it even though it is declared after
   * fullSchema.
   */
  private static final String FULL_SCHEMA_CLASS_NAME = "com.google.protobuf.NewInstanceSchemaFull";
}
