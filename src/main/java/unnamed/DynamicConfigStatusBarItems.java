package unnamed;

import java.util.List;

/** The status bar items pushed on the STATUS_BAR_ITEMS channel; items follows each load. */
public final class DynamicConfigStatusBarItems {
    public final Channel<StatusBarItemsChannel.Data> channel;
    public final LiveDataHolder<List<StatusBarItem>> items = new LiveDataHolder<>(EmptyList2.INSTANCE);

    public DynamicConfigStatusBarItems(Channel<StatusBarItemsChannel.Data> channel) {
        this.channel = channel;
    }
}
