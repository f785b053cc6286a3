package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class TimeoutTest {
    @Test
    public void aPassedDeadlineStopsTheOperation() throws IOException {
        Timeout timeout = new Timeout();
        timeout.deadline(System.nanoTime() + TimeUnit.HOURS.toNanos(1));
        timeout.throwIfReached();
        timeout.deadline(System.nanoTime() - 1);
        try {
            timeout.throwIfReached();
            fail();
        } catch (InterruptedIOException expected) {
        }
        timeout.clearDeadline();
        timeout.throwIfReached();
        assertFalse(timeout.hasDeadline());
    }

    @Test
    public void rejectsNegativeTimeoutsAndReadingAMissingDeadline() {
        Timeout timeout = new Timeout().timeout(2, TimeUnit.SECONDS);
        assertEquals(TimeUnit.SECONDS.toNanos(2), timeout.timeoutNanos());
        try {
            timeout.timeout(-1, TimeUnit.SECONDS);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            timeout.deadlineNanoTime();
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
