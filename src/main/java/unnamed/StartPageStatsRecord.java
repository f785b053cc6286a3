package unnamed;

/** The start page stats of the session: music and status bar sections. */
public class StartPageStatsRecord extends StatsSection {
    public StatsSection getMusicSection(ComponentFactory2 factory) {
        return child("music", factory);
    }

    public StatsSection getStatusBarSection(ComponentFactory2 factory) {
        return child("statusBar", factory);
    }
}
