/*
 * Shows that a capability field set to 2 switches scripts on, and that the all capability outranks
 * the Java-only one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScriptModeTest {
    @Test
    public void capabilitiesOfTwoAllowScripts() {
        Capabilities capabilities = new Capabilities();
        assertEquals(ScriptMode.NONE, ScriptMode.fromFlags(capabilities));
        capabilities.javaCapability = 2;
        assertEquals(ScriptMode.JAVA_ONLY, ScriptMode.fromFlags(capabilities));
        // With both fields at 2, ALL wins over JAVA_ONLY.
        capabilities.allCapability = 2;
        assertEquals(ScriptMode.ALL, ScriptMode.fromFlags(capabilities));
    }
}
