/*
 * Checks that BooleanPreference3.parseValue reads sample words regardless of letter case: "Yes"
 * and "1" give true, while "OFF" and the empty string give false.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BooleanPreference3Test {
    @Test
    public void parsesTheAcceptedWordsCaseBlind() {
        BooleanPreference3 preference = new BooleanPreference3(null, "flag", false);
        assertEquals(Boolean.TRUE, preference.parseValue("Yes"));
        assertEquals(Boolean.TRUE, preference.parseValue("1"));
        assertEquals(Boolean.FALSE, preference.parseValue("OFF"));
        assertEquals(Boolean.FALSE, preference.parseValue(""));
    }
}
