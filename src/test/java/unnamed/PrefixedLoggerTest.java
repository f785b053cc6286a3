/*
 * Checks that the message is prefixed, and that a format whose arguments do not fit falls back to
 * the raw text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefixedLoggerTest {
    @Test
    public void formatsArgumentsAndKeepsTheMessageWhenTheyDoNotFit() {
        assertEquals("p : a 7", PrefixedLogger.formatMessage("p", "a %d", 7));
        // A string cannot fill %d, so the unformatted message is kept and the arguments are added
        // in brackets.
        assertEquals("p : a %d [x]", PrefixedLogger.formatMessage("p", "a %d", "x"));
    }
}
