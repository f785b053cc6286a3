package unnamed;

/**
 * createSession builds an ActionModeHost from a callback; startSession and endSession each take a
 * host.
 */
public interface DelegateOwner {

	ActionModeHost createSession(ActionModeHost.ActionModeCallback callback);

	void startSession(ActionModeHost delegate);

	void endSession(ActionModeHost delegate);
}
