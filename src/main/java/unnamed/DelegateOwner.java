package unnamed;

import androidx.appcompat.view.ActionMode;

/**
 * createSession builds an ActionMode from a callback; startSession and endSession each take a
 * host.
 */
public interface DelegateOwner {

	ActionMode createSession(ActionMode.Callback callback);

	void startSession(ActionMode delegate);

	void endSession(ActionMode delegate);
}
