package com.opera.android.rateus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.opera.android.MainActivityJobTest;
import com.opera.android.MiniActivity;
import com.opera.mini.pro.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import unnamed.RateAppManager;
import unnamed.RateDialog;
import unnamed.RatePrompt;
import unnamed.RatePromptListener;
import unnamed.RepeatMode;

// The rate prompt's rate button opens the store listing and starts the hint that shows over the
// store where the stars are; back in the app, the hint goes.
@RunWith(RobolectricTestRunner.class)
public class RateHintTest extends MainActivityJobTest {
    @Test
    public void rateShowsTheHintUntilTheUserIsBack() {
        MiniActivity activity = startMainActivity();
        // The prompt as the rate manager shows it.
        RateAppManager.ensureLoaded();
        RatePrompt prompt = new RatePrompt(activity, RepeatMode.FIRST, 20);
        prompt.callback = new RateAppManager.RateAppCallback(RepeatMode.FIRST, 20, 15);
        RateDialog dialog = new RateDialog(prompt.type, prompt.savedAmount, new RatePromptListener(prompt));
        dialog.show2(activity);
        ShadowLooper.idleMainLooper();
        dialog.getDialog().findViewById(R.id.rate_us_button).performClick();
        ShadowLooper.idleMainLooper();

        Intent store = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.opera.mini.pro", store.getDataString());
        Intent hint = Shadows.shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(HintService.class.getName(), hint.getComponent().getClassName());
        ServiceController<HintService> service = Robolectric.buildService(HintService.class, hint).create().startCommand(0, 1);

        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(Shadows.shadowOf(service.get()).isStoppedBySelf());
    }
}
