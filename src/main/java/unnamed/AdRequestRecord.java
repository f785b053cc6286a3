package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The stats of one ad request: 0 its info (RequestInfoRecord), 1 its clicks and impressions
 * (ChildRecord list), 4 its responses.
 */
public class AdRequestRecord extends StatsSection {
    @Override
    public int getTypeId() {
        return "AdRequestRecord".hashCode();
    }

    public RequestInfoRecord getOrCreateChild(ComponentFactory2 factory) {
        if (factory == null) {
            throw null;
        }
        RequestInfoRecord info = getField(0);
        if (info == null) {
            setField(0, 1, new RequestInfoRecord());
            info = getField(0);
        }
        return info;
    }

    public List<ChildRecord> getChildren() {
        List<ChildRecord> list = getField(1);
        if (list == null || list.isEmpty()) {
            list = new ArrayList<>();
            setField(1, 1, list);
        }
        return new TrackedList<>(1, list);
    }
}
