package unnamed;

/**
 * The requests of an ad unit: 0 its info (RequestInfoRecord), 1 the clicks and impressions
 * (ChildRecord), 4 the responses (ListItemRecord).
 */
public class AdRequestRecord extends StatsSection {
    public RequestInfoRecord getOrCreateChild(ComponentFactory2 factory) {
        RequestInfoRecord info = getField(0);
        if (info == null) {
            putObject(0, 1, new RequestInfoRecord());
            info = getField(0);
        }
        return info;
    }
}
