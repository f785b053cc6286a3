/*
 * Builds two RequestConfig modules once, at class load, from SchemaBuilder.ZERO_BUILDER and
 * ONE_BUILDER, with otherwise identical arguments.
 */
package unnamed;

public final class SchemaHolder {
    public static final RequestConfig PRIMARY_SCHEMA;
    public static final RequestConfig SECONDARY_SCHEMA;

    static {
        PRIMARY_SCHEMA = CoroutineBuilders.createModule(false, false, SchemaBuilder.ZERO_BUILDER, 3);
        SECONDARY_SCHEMA = CoroutineBuilders.createModule(false, false, SchemaBuilder.ONE_BUILDER, 3);
    }
}
