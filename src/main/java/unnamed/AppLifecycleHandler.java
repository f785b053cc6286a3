/*
 * Tracks the app's activities by registering for the application's lifecycle callbacks: start and
 * stop move a counter, resume and pause keep the foreground activity. The shared instance is made
 * lazily, and attach must run before the fields mean anything.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the app's activities: how many are started and which one is resumed.
 */
public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    public static AppLifecycleHandler instance;

    public int startedCount;
    public Activity resumedActivity;
    public boolean attached;

    public static synchronized AppLifecycleHandler getInstance() {
        if (instance == null) {
            instance = new AppLifecycleHandler();
        }
        return instance;
    }

    public void attach(Application application) {
        // Registering twice would make every start and stop count double.
        if (!attached) {
            attached = true;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only the activity recorded as resumed clears the field, so a pause from another activity
        // never wipes a newer one.
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
