package unnamed;

/**
 * Reports, through the event bus, that the info list below a web page came fully into view.
 */
public final class ScrollAnalytics {

    /** Posted each time the info list is shown; fromFling tells whether a fling brought it in. */
    public static class InfoShownEvent {
        public final boolean fromFling;

        public InfoShownEvent(boolean fromFling) {
            this.fromFling = fromFling;
        }
    }

    private ScrollAnalytics() {
    }

    public static void trackInfoShown(boolean fromFling) {
        EventBus.post(new InfoShownEvent(fromFling));
    }
}
