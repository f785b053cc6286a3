package unnamed;

/**
 * The app's modules; the clip module is the one asked for.
 */
public class ModuleRegistry {
    public final StatsModule statsModule = new StatsModule();

    public StatsModule getStatsModule() {
        return statsModule;
    }

    public StatsModule getServices() {
        return statsModule;
    }
}
