package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Swaps the clip page's placeholder group for the related clips once they load; drops it on
 * error or when none came back.
 */
public class PlaceholderHolderCallback implements ExpandableAdapter.ExpandableAdapterListener {
    public final ExpandableAdapter list;
    public final CompositeTask placeholder;

    public PlaceholderHolderCallback(ExpandableAdapter list, CompositeTask placeholder) {
        this.list = list;
        this.placeholder = placeholder;
    }

    @Override
    public void onError(int code, String message) {
        list.remove(placeholder);
    }

    @Override
    public void onItemsLoaded(List<TaskBase<?>> items) {
        int index = list.indexOf(placeholder);
        if (index < 0) return;
        List<Slot> clips = new ArrayList<>();
        for (TaskBase<?> item : items) {
            if (item instanceof Slot) clips.add((Slot) item);
        }
        if (clips.isEmpty()) {
            list.remove(index);
        } else {
            list.setItem(index, new ClipListItem(12296, UUID.randomUUID().toString(), clips));
        }
    }
}
