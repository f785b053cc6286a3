/*
 * Lazily builds one NewsfeedPushStore from the application context; synchronized so that callers
 * on different threads get the same instance.
 */
package unnamed;

import android.content.Context;

public class ManagerHolder {
    public NewsfeedPushStore manager;
    public PushHandlerBase tracker;

    public synchronized NewsfeedPushStore getManager() {
        if (this.manager == null) {
            Context context = AppContext.context;
            this.manager = new NewsfeedPushStore(context, new PushNotificationFactory(context));
        }
        return this.manager;
    }
}
