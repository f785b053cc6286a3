package unnamed;

/** State of the start page shared across screens: whether a refresh in place was asked for. */
public final class StartPageState {
    public static boolean refreshRequested;

    private StartPageState() {
    }

    public static void setRefreshRequested(boolean requested) {
        refreshRequested = requested;
    }
}
