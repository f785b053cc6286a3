package com.opera.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppContext;
import unnamed.EventBus;

// Free music: once the free-music feed is on, the main menu's free-music row opens the free-music screen.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeMusicTest extends MainActivityJobTest {
    @Test
    public void menuRowOpensTheFreeMusicScreen() {
        OperaMainActivity activity = startMainActivity();
        assertNull(activity.operaMenu.findViewById(R.id.menu_free_music));
        AppContext.getFreeMusicTracker().enabled.setValue(true);
        EventBus.post(new OperaMenuOperation());
        ShadowLooper.idleMainLooper();
        assertNull(activity.findViewById(R.id.statefulRecyclerView));
        activity.operaMenu.findViewById(R.id.menu_free_music).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.findViewById(R.id.statefulRecyclerView));
    }
}
