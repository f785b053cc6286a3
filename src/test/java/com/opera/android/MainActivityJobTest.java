package com.opera.android;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

// Base of the job tests: starts the launcher activity as the program does and ends it after the test,
// so that no earlier activity stays registered on the event bus.
public abstract class MainActivityJobTest {
    public ActivityController<MiniActivity> controller;

    public MiniActivity startMainActivity() {
        controller = Robolectric.buildActivity(MiniActivity.class).setup();
        return controller.get();
    }

    @After
    public void finishMainActivity() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }
}
