/*
 * When run, stores a value into the runtime's session state, using the arguments it was built
 * with. Without a sessionId the value goes through update with a null second argument; otherwise
 * the state is checked and currentValue is replaced.
 */
package unnamed;

public final class SetTaskRunnable implements Runnable {
    public final MeasurementProxy owner;
    public final String sessionId;
    public final String value;
    public final String origin;
    public final long timestamp;

    public SetTaskRunnable(MeasurementProxy owner, String sessionId, String value, String origin, long timestamp) {
        this.owner = owner;
        this.sessionId = sessionId;
        this.value = value;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        if (this.sessionId == null) {
            this.owner.service.runtime.getSessionState().update(this.value, null);
            return;
        }
        SessionState sessionState = this.owner.service.runtime.getSessionState();
        String value = this.value;
        sessionState.checkState();
        // Writing under the sessionState lock orders this change with other code synchronized on
        // the same state.
        synchronized (sessionState) {
            if (sessionState.currentValue != null) {
                sessionState.currentValue.equals(value);
            }
            sessionState.currentValue = value;
        }
    }
}
