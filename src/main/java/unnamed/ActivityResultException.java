package unnamed;

import android.content.Intent;

/**
 * An exception carrying an integer code and an <code>Intent</code> with additional data.
 */
public class ActivityResultException extends Exception {

    public final Intent intent;
    public final int requestCode;

    /**
     * The request code is kept so a handler can tell which request produced the failure.
     */
    public ActivityResultException(int requestCode, String message, Intent intent) {
        super(message);
        this.intent = intent;
        this.requestCode = requestCode;
    }

}
