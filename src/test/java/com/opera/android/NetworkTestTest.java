package com.opera.android;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.opera.android.settings.SettingsManager;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PreferenceStore2;

// In the extreme data savings mode, picked on the data savings screen, its network test row opens
// the network setup page in a new tab (an OBML page, whose pull spinner draws with paths that only
// the native graphics mode has).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkTestTest extends MainActivityJobTest {
    @Test
    public void networkTestOpensTheSetupPage() {
        SettingsManager.CompressionMode mode = PreferenceStore2.getSettingsManager().getCompressionMode();
        try {
            OperaMainActivity activity = startMainActivity();
            ShadowLooper.idleMainLooper();
            MainMenuScreensTest.choose(activity, R.id.opera_menu_compression);
            View networkTest = activity.findViewById(R.id.data_savings_settings_mini_network_test);
            touch(activity.findViewById(R.id.compression_mode));
            ShadowLooper.idleMainLooper();
            touch(activity.findViewById(R.string.data_savings_option_extreme_mode_1));
            ShadowLooper.idleMainLooper();
            assertEquals(View.VISIBLE, networkTest.getVisibility());

            touch(networkTest);
            ShadowLooper.idleMainLooper();
            assertEquals(2, activity.tabManager.getTabCount());
            assertEquals("server:setup", activity.tabManager.currentTab.getUrl());
        } finally {
            // (the settings outlive a test: later ones would open their pages in the OBML view)
            PreferenceStore2.getSettingsManager().setCompressionMode(mode);
        }
    }
}
