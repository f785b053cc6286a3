package com.opera.android;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// Start page: after the start, the first tab shows the speed dial and the news pager.
@RunWith(RobolectricTestRunner.class)
public class StartPageTest extends MainActivityJobTest {
    @Test
    public void startShowsSpeedDialAndNews() {
        OperaMainActivity activity = startMainActivity();
        ShadowLooper.idleMainLooper();
        View speedDial = activity.findViewById(R.id.recycler_view_speed_dials);
        View pager = activity.findViewById(R.id.start_page_view_pager);
        assertTrue(speedDial != null && speedDial.isShown());
        assertTrue(pager != null && pager.isShown());
    }
}
