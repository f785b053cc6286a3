package com.opera.android;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppContext;
import unnamed.NetworkClient;

// Base of the job tests: starts the launcher activity as the program does and ends it after the test,
// so that no earlier activity stays registered on the event bus, and once the requests it started
// are answered.
public abstract class MainActivityJobTest {
    public ActivityController<MiniActivity> controller;

    public MiniActivity startMainActivity() {
        controller = Robolectric.buildActivity(MiniActivity.class).setup();
        return controller.get();
    }

    @After
    public void finishMainActivity() throws InterruptedException {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // A request's answer frees its job on the main looper, which the test's end clears: a job
        // still running then stays active in the network client that the later tests of this
        // sandbox share, and with six of them left on one host (localhost) no request to it starts.
        for (int i = 0; i < 100 && AppContext.requestTypes instanceof NetworkClient
                && !((NetworkClient) AppContext.requestTypes).activeJobs.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
