/*
 * Singleton reporter whose collectItems returns the same list every time, holding the primary and
 * secondary schema configs built once in the static initializer.
 */
package unnamed;

import java.util.List;

public final class SourceProvider3 extends DefinitionReporter {

    public static final SourceProvider3 INSTANCE = new SourceProvider3();

    public static final List<RequestConfig> sources;

    static {
        sources = CoroutineBuilders.listOf(new RequestConfig[]{SchemaHolder.PRIMARY_SCHEMA, SchemaHolder.SECONDARY_SCHEMA});
    }

    @Override
    public List<RequestConfig> collectItems() {
        return sources;
    }
}
