package unnamed;

/**
 * A feed entry known by a key (its id) and a label (its kind, e.g. "clip"), with the request that
 * delivered it and the page it was shown on, which the event log reports with it.
 */
public abstract class NamedEntry extends FeedbackInfo {
    public String requestId;
    /** The origin the entry was shown in. */
    public String label;

    public abstract String getKey();

    public abstract String getLabel();

    public String getId() {
        return getKey();
    }
}
