package unnamed;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * Sits between a text field and the input method: the field hands it the connection that the
 * framework made, and it answers with the connection that the input method talks to.
 */
public interface InputDelegate {
    InputConnection wrap(InputConnection target, EditorInfo outAttrs);
}
