/*
 * Checks that IdGenerator, backed by a WorkDatabase, hands out job ids from a range in rising
 * order and wraps to the range start after its end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.work.impl.WorkDatabase;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdGeneratorTest {
    @Test
    public void handsOutIdsInRangeAndRestartsAtItsStart() {
        // The true argument asks WorkManager for an in-memory test database, so no stored counter
        // survives from earlier runs.
        WorkDatabase database = WorkDatabase.create(RuntimeEnvironment.getApplication(),
                Executors.newSingleThreadExecutor(), true);
        try {
            IdGenerator ids = new IdGenerator(database);
            // The stored counter starts at 0, below the range, so the range's start comes first.
            assertEquals(10, ids.nextJobSchedulerId(10, 12));
            assertEquals(11, ids.nextJobSchedulerId(10, 12));
            assertEquals(12, ids.nextJobSchedulerId(10, 12));
            // After 12, the upper bound, the next id wraps back to 10, so both ends of the range
            // are handed out.
            assertEquals(10, ids.nextJobSchedulerId(10, 12));
        } finally {
            database.close();
        }
    }
}
