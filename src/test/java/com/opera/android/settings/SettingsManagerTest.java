/*
 * The tests share the settings manager handed out by PreferenceStore2 and the preferences behind
 * it. Each test therefore first writes the keys it goes on to read, instead of relying on
 * defaults.
 */
package com.opera.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PreferenceStore2;

// Settings rules: a flag follows its alias until set itself; turning compression off keeps its kind.
@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {
    private final SettingsManager settings = PreferenceStore2.getSettingsManager();

    @Test
    public void flagFollowsItsAliasUntilItIsSetItself() {
        // Removing the flag's own key makes it fall back to the alias "default_ad_blocking", so
        // setting the alias to 1 turns the flag on.
        settings.prefs.edit().remove("obml_ad_blocking").apply();
        settings.setIntSetting("default_ad_blocking", 1);
        assertTrue(settings.isEnabledWithDefault("obml_ad_blocking", "default_ad_blocking"));
        // Once the flag is written directly, setting the alias to 1 again no longer changes it.
        settings.setAdBlocking(false);
        settings.setIntSetting("default_ad_blocking", 1);
        assertFalse(settings.isEnabledWithDefault("obml_ad_blocking", "default_ad_blocking"));
    }

    @Test
    public void compressionOffKeepsTheChosenKindForWhenItIsTurnedOnAgain() {
        settings.setCompressionMode(SettingsManager.CompressionMode.TURBO);
        assertEquals(SettingsManager.CompressionMode.TURBO, settings.getCompressionMode());
        settings.setCompressionMode(SettingsManager.CompressionMode.NO_COMPRESSION);
        assertEquals(SettingsManager.CompressionMode.NO_COMPRESSION, settings.getCompressionMode());
        // Writing only the enabled switch brings back TURBO. The chosen kind is therefore stored
        // apart from the on/off flag and survives NO_COMPRESSION.
        settings.setIntSetting("compression_enabled", 1);
        assertEquals(SettingsManager.CompressionMode.TURBO, settings.getCompressionMode());
    }

    @Test
    public void suspendedCompressionReadsAsOffAndComesBackAsAuto() {
        settings.setCompressionMode(SettingsManager.CompressionMode.OBML);
        // Suspension hides the chosen OBML mode: compression reads as off and the mode as
        // NO_COMPRESSION.
        settings.setCompressionSuspended(true);
        assertFalse(settings.isCompressionEnabled());
        assertEquals(SettingsManager.CompressionMode.NO_COMPRESSION, settings.getCompressionMode());
        settings.setCompressionSuspended(false);
        // Lifting the suspension gives AUTO, not the OBML that was set before.
        assertEquals(SettingsManager.CompressionMode.AUTO, settings.getCompressionMode());
    }
}
