package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.opera.android.toasts.Toast;
import com.opera.mini.pro.R;

/**
 * Follows the user to the store listing and back: the first activity of the app that resumes
 * after the store was opened thanks the user, and the watcher then unregisters itself.
 */
public class PlayStoreReturnWatcher implements Application.ActivityLifecycleCallbacks {
    public final RatePrompt prompt;
    public final Application application;
    /** Set once an activity of the app has paused, that is once the store is in front. */
    public boolean leftApp;

    public PlayStoreReturnWatcher(RatePrompt prompt, Application application) {
        this.prompt = prompt;
        this.application = application;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        leftApp = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!leftApp) {
            return;
        }
        application.unregisterActivityLifecycleCallbacks(this);
        // Back from the store: the rate hint over it goes.
        LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent("com.opera.android.action.STOP_HINT_SERVICE"));
        Toast.make(activity, R.string.feedback_thanks, 5000).show(false);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
