package com.opera.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppContext;
import unnamed.FeatureFlags2;
import unnamed.NetworkClient;

// Base of the job tests: starts the launcher activity as the program does and ends it after the test,
// so that no earlier activity stays registered on the event bus, and once the requests it started
// are answered.
public abstract class MainActivityJobTest {
    public ActivityController<MiniActivity> controller;

    public MiniActivity startMainActivity() {
        controller = Robolectric.buildActivity(MiniActivity.class).setup();
        awaitStartUp();
        return controller.get();
    }

    // The program's start-up (the native library's, the start-up stages, the favorites and the
    // first pushed content) runs on background threads and hands its steps to the main thread; a
    // test ends only once it is done, as what is queued on the main thread goes with the test.
    // The program starts once for all the tests that share a sandbox (its state is static).
    public static void awaitStartUp() {
        for (int i = 0; i < 500 && !FeatureFlags2.isEnabled(16 | 128 | 1024 | 32768); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A user's tap on a control: it must show, with a size, and the touch goes to its window at the
     * middle of its place there, so whatever covers it gets the touch instead. A list that scrolls
     * is scrolled to the control first, as a user scrolls to a row below the screen's end.
     */
    public static void touch(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view + " shows", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long time = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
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
