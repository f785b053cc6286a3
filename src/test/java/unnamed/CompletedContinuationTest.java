/*
 * Checks that copy$default, given a new result, builds a copy whose result is that value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompletedContinuationTest {

    @Test
    public void copyTakesSuppliedResult() {
        CompletedContinuation state = new CompletedContinuation("old", null, null, null, null);
        // The mask 30 sets bits 1 to 4 and leaves bit 0 clear. So the first argument, the result,
        // is taken as given, and the other four fall back to the state's own values.
        assertEquals("new", CompletedContinuation.copy$default(state, "new", null, null, null, null, 30).result);
    }
}
