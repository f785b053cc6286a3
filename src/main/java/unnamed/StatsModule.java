package unnamed;

/**
 * Holds the clip module's state for the app.
 */
public class StatsModule {
    public final Stats stats = new Stats();
}
