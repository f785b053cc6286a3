package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import org.junit.Test;

public class SchedulerConfigValueTest {
    static final SchedulerConfig.ConfigValue HOURLY = new SchedulerConfig.ConfigValue() {};

    @Test
    public void equalClockAndValuesMakeEqualConfigs() {
        Clock2 clock = new Clock2() {};
        Map<Priority2, SchedulerConfig.ConfigValue> values = new EnumMap<>(Priority2.class);
        values.put(Priority2.DEFAULT, HOURLY);
        SchedulerConfigValue a = new SchedulerConfigValue(clock, values);
        SchedulerConfigValue b = new SchedulerConfigValue(clock, new EnumMap<>(values));
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new SchedulerConfigValue(clock, Collections.emptyMap()));
    }

    @Test
    public void missingPartsAreRejected() {
        try {
            new SchedulerConfigValue(null, Collections.emptyMap());
            fail();
        } catch (NullPointerException e) {
            assertEquals("Null clock", e.getMessage());
        }
        try {
            new SchedulerConfigValue(new Clock2() {}, null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("Null values", e.getMessage());
        }
    }
}
