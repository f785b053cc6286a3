package unnamed;

/** Hands the status bar items of a finished channel load to DynamicConfigStatusBarItems.items. */
public final class ConfigChangeListener implements Channel.LoadListener {
    public final DynamicConfigStatusBarItems owner;

    public ConfigChangeListener(DynamicConfigStatusBarItems owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadFinished(boolean initialLoad) {
        StatusBarItemsChannel.Data data = owner.channel.content;
        if (data != null) {
            owner.items.postValue(data.statusBarItemEntries);
        }
    }
}
