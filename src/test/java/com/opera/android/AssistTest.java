package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// The assist gesture starts the main activity, which opens the address field for a search.
@RunWith(RobolectricTestRunner.class)
public class AssistTest extends MainActivityJobTest {
    @Test
    public void assistOpensTheAddressField() {
        Context context = RuntimeEnvironment.getApplication();
        Intent assist = new Intent(Intent.ACTION_ASSIST);
        assertEquals(MiniActivity.class.getName(), context.getPackageManager().resolveActivity(assist, 0).activityInfo.name);
        controller = Robolectric.buildActivity(MiniActivity.class, assist).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(controller.get().omnibar.hasFocus());
    }
}
