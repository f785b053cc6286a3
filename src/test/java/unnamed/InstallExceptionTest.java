/*
 * Checks InstallException messages: a known code adds text ending in its constant's name, an
 * unknown code leaves only the prefix, and code 0 is refused.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InstallExceptionTest {

    @Test
    public void messageNamesKnownCode() {
        String message = new InstallException(-3).getMessage();
        assertTrue(message, message.startsWith("Install Error(-3): "));
        // Only the prefix with the code and the closing constant name are fixed; the text between
        // them is not checked.
        assertTrue(message, message.endsWith("InstallErrorCode#ERROR_API_NOT_AVAILABLE)"));
    }

    @Test
    public void unknownCodeHasNoText() {
        assertEquals("Install Error(-55): ", new InstallException(-55).getMessage());
    }

    @Test(expected = IllegalArgumentException.class)
    public void codeZeroIsRejected() {
        new InstallException(0);
    }
}
