package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class BackoffPolicyTest {

    @Test
    public void delayGrowsFromMinimumPerAttemptUpToMaximum() {
        BackoffPolicy policy = new BackoffPolicy(2000L, 60000L, 4.0);
        assertEquals(2000L, policy.getDelayMillis(1));
        assertEquals(8000L, policy.getDelayMillis(2));
        assertEquals(32000L, policy.getDelayMillis(3));
        assertEquals(60000L, policy.getDelayMillis(4));
        assertEquals(2000L, policy.delayForAttempt(0));
    }

    @Test
    public void equalByValues() {
        assertEquals(new BackoffPolicy(1L, 2L, 1.5), new BackoffPolicy(1L, 2L, 1.5));
        assertEquals(new BackoffPolicy(1L, 2L, 1.5).hashCode(), new BackoffPolicy(1L, 2L, 1.5).hashCode());
        assertNotEquals(new BackoffPolicy(1L, 2L, 1.5), new BackoffPolicy(1L, 2L, 2.0));
    }
}
