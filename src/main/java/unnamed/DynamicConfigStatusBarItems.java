package unnamed;

import java.util.List;
import androidx.lifecycle.MutableLiveData;

/** The status bar items pushed on the STATUS_BAR_ITEMS channel; items follows each load. */
public final class DynamicConfigStatusBarItems {
    public final Channel<StatusBarItemsChannel.Data> channel;
    public final MutableLiveData<List<StatusBarItem>> items = new MutableLiveData<>(EmptyList2.INSTANCE);

    public DynamicConfigStatusBarItems(Channel<StatusBarItemsChannel.Data> channel) {
        this.channel = channel;
    }
}
