/*
 * A session store listener that forwards each message to MessageDispatcher.dispatch with the
 * profile's user id. The SessionStore argument is not kept.
 */
package unnamed;

public class EventDispatchListener implements SessionStore.Listener {
    public final UserProfile config;

    public EventDispatchListener(SessionStore sessionStore, UserProfile userProfile) {
        this.config = userProfile;
    }

    @Override
    public void onMessage(EventMessage message) throws Exception {
        MessageDispatcher.dispatch(message, this.config.userId, null, null);
    }
}
