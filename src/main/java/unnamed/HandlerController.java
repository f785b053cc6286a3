/*
 * Service component that owns three helpers, each built with this controller, and a main-thread
 * Handler made on demand. checkDelayed only forwards to the engagement tracker's recordEngagement.
 * ensureHandler calls checkInitialized before it creates the handler once, on the main Looper.
 * onInitialize reports false.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class HandlerController extends ServiceComponent {
    public Handler handler;
    public final ActivityTracker touchHelper = new ActivityTracker(this);
    public final UserEngagementTracker scrollHelper = new UserEngagementTracker(this);
    public final ActionController clickHelper = new ActionController(this);

    public HandlerController(FetchConfig fetchConfig) {
        super(fetchConfig);
    }

    public final boolean checkDelayed(boolean background, boolean immediate, long timeMillis) {
        return this.scrollHelper.recordEngagement(background, immediate, timeMillis);
    }

    /**
     * Later calls reuse the handler already stored in the field.
     */
    public final void ensureHandler() {
        checkInitialized();
        if (this.handler == null) {
            this.handler = new LooperHandler(Looper.getMainLooper());
        }
    }

    @Override
    public final boolean onInitialize() {
        return false;
    }
}
