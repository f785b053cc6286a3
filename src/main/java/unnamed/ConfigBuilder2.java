/*
 * Builder collects item strings into an ItemSetBuilder through chained add calls, and the outer
 * constructor turns that set into an ItemSet.
 */
package unnamed;

public final class ConfigBuilder2 {

    public static final class Builder {
        public final ItemSetBuilder config = new ItemSetBuilder();

        public final Builder add(String item) {
            config.items.add(item);
            return this;
        }
    }

    public final ItemSet config;

    public ConfigBuilder2(Builder builder, AccessMarker marker) {
        this.config = new ItemSet(builder.config);
    }
}
