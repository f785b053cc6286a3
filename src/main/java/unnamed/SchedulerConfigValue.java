/*
 * Immutable pairing of a clock with a map from priority to config value; both are required at
 * construction. toString, equals and hashCode all use exactly these two fields.
 */
package unnamed;

import java.util.Map;

public final class SchedulerConfigValue extends SchedulerConfig {
    public final Clock2 clock;
    public final Map<Priority2, SchedulerConfig.ConfigValue> values;

    public SchedulerConfigValue(Clock2 clock, Map<Priority2, SchedulerConfig.ConfigValue> values) {
        // Null arguments fail at once with a message naming the field, so equals and hashCode can
        // dereference both fields without checks.
        if (clock == null) {
            throw new NullPointerException("Null clock");
        }
        this.clock = clock;
        if (values == null) {
            throw new NullPointerException("Null values");
        }
        this.values = values;
    }

    @Override
    public String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SchedulerConfig) {
            SchedulerConfig that = (SchedulerConfig) o;
            if (this.clock.equals(((SchedulerConfigValue) that).clock) && this.values.equals(((SchedulerConfigValue) that).values)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the clock hash with 1000003 before XORing in the map hash. Since equals compares
        // the same two fields, equal objects hash alike.
        return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
    }
}
