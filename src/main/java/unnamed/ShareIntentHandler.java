/*
 * Handles a share intent by dispatching the HYPE_SHARE show event on the event bus.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.opera.android.Show;

public final class ShareIntentHandler implements IntentRouter.IntentAction {
    public final Intent intent;
    public final Activity activity;

    public ShareIntentHandler(Intent intent, Activity activity) {
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        this.intent.getParcelableExtra("hype_share_item");
        // Throws before dispatching if the application context instance has not been set.
        if (AppContext.getInstance() == null) {
            throw new NullPointerException();
        }
        EventBus.dispatchEvent(Show.HYPE_SHARE);
    }
}
