/*
 * Keeps the given HTTP factory and a lazy store built from the loader with the flag true.
 */
package unnamed;

public class ConfigHolder4 {

    public final ConfigHttpFactory source;
    public LazyStore<ConfigItem> store;

    public ConfigHolder4(NewsFeedLoader2 loader, ConfigHttpFactory source) {
        this.source = source;

        store = new LazyStore<>(loader, true);
    }

}
