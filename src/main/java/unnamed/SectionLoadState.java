package unnamed;

/**
 * What one section of a feed has asked its update task to load: a refresh, newer items or older
 * items. The task reads and clears each request when it runs the load.
 */
public class SectionLoadState {

    /** One direction of loading. */
    public static class Request {
        public boolean requested;
        /** Set when a failure of this load is not to be reported to the section. */
        public boolean noFailure;
    }

    public final Request refresh = new Request();
    public final Request newer = new Request();
    public final Request older = new Request();
    /** Set once the section has been handed a load's items. */
    public boolean loaded;
}
