package unnamed;

/**
 * Builds config list items and decides whether an existing item stands for the same config.
 */
public class FeedConfigFactory implements FeedDataSource.Factory {
    public final ConfigHttpFactory owner;
    public final ItemContext store;

    public FeedConfigFactory(ConfigHttpFactory owner, ItemContext store){
        this.owner = owner;
        this.store = store;
    }

    @Override
    public Key create(Object dataItem) {
        ConfigItem config = (ConfigItem) dataItem;
        return new ConfigKey(config, store, owner);
    }

    @Override
    public boolean matches(Key item, Object dataItem) {
        ConfigItem config = (ConfigItem) dataItem;
        ConfigItem key = ((ConfigKey) item).config;
        // Items match when name, host (its news feed URL) and index are all equal; other fields do
        // not affect identity.
        return key.name.equals(config.name)
                && String.valueOf(key.hostConfig.newsFeedUrl).equals(String.valueOf(config.hostConfig.newsFeedUrl))
                && key.index == config.index;
    }

}
