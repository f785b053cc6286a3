/*
 * Activity base that runs incoming intents through shouldForward, both at creation and for new
 * intents, and passes the accepted ones to dispatchIntent. While the activity is not finishing,
 * dispatchIntent queues a copy in pendingIntents. Once it is finishing, dispatchIntent retargets
 * the intent to MiniActivity and starts it from this activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.opera.android.MiniActivity;

import java.util.LinkedList;
import java.util.List;

public abstract class IntentForwardingActivity extends Activity3 {
    public final List<Intent> pendingIntents = new LinkedList();

    public abstract void handleIntent(Intent intent);

    public abstract boolean shouldForward(Intent intent);

    public final void dispatchIntent(Intent intent) {
        if (!isFinishing()) {
            // A copy is stored, so later changes to the caller's intent do not alter the queued
            // one.
            this.pendingIntents.add(new Intent(intent));
        } else {
            OnboardingActivity onboardingActivity = (OnboardingActivity) this;
            Context baseContext = onboardingActivity.getBaseContext();
            StartupSettings unused = AppContext.startupSettings;
            // setClass changes the passed intent itself, not a copy.
            intent.setClass(baseContext, MiniActivity.class);
            onboardingActivity.startActivity(intent);
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null && shouldForward(intent)) {
            dispatchIntent(intent);
        }
    }

    @Override // android.app.Activity
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && shouldForward(intent)) {
            dispatchIntent(intent);
        }
    }

    @Override // android.app.Activity
    public void onResume() {
        super.onResume();
        FeatureFlags2.markResumed(64);
    }
}
