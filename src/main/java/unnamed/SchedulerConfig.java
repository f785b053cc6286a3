package unnamed;

/**
 * How uploads of queued events are scheduled: a clock and, per event priority, a
 * {@link ConfigValue}.
 */
public abstract class SchedulerConfig {
    /** The scheduling settings for one priority. */
    public abstract static class ConfigValue {
    }
}
