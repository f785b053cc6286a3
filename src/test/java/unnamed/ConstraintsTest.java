package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.NetworkType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConstraintsTest {

    @Test
    public void builderSettingsReachTheConstraints() {
        Constraints.ConstraintsBuilder builder = new Constraints.ConstraintsBuilder();
        builder.requiresCharging = true;
        builder.requiredNetworkType = NetworkType.UNMETERED;
        builder.contentMaxDelay = 5000L;
        Constraints constraints = builder.build();
        assertTrue(constraints.requiresCharging);
        assertEquals(NetworkType.UNMETERED, constraints.requiredNetworkType);
        assertEquals(5000L, constraints.contentMaxDelay);
        assertEquals(NetworkType.NOT_REQUIRED, Constraints.DEFAULT_CONSTRAINTS.requiredNetworkType);
    }

    @Test
    public void copyKeepsTheRulesButNotTheDelays() {
        Constraints.ConstraintsBuilder builder = new Constraints.ConstraintsBuilder();
        builder.requiresDeviceIdle = true;
        Constraints original = builder.build();
        Constraints copy = new Constraints(original);
        assertEquals(original, copy);
        assertEquals(original.hashCode(), copy.hashCode());
        builder.contentUpdateDelay = 10L;
        assertNotEquals(builder.build(), new Constraints(builder.build()));
    }
}
