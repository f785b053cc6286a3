package unnamed;

/**
 * Builds config list items and decides whether an existing item stands for the same config.
 */
public class FeedConfigFactory implements ItemRegistry.Factory {
    public final ConfigHttpFactory owner;
    public final ItemContext store;

    public FeedConfigFactory(ConfigHttpFactory owner, ItemContext store){
        this.owner = owner;
        this.store = store;
    }

    @Override
    public ListItem create(Object dataItem) {
        ConfigItem config = (ConfigItem) dataItem;
        ConfigListItem mc = new ConfigListItem(config, store, owner);
        return mc;
    }

    @Override
    public boolean matches(ListItem item, Object dataItem) {
        ConfigItem config = (ConfigItem) dataItem;
        ConfigItem key = ((ConfigListItem) item).config;
        // Items match when name, source id and type are all equal; other fields do not affect
        // identity.
        return key.name.equals(config.name) && key.source.id.equals(config.source.id) && key.type == config.type;
    }

}
