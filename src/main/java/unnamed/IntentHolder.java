/*
 * Exception that carries an Intent along with its message, readable through the intent field.
 */
package unnamed;

import android.content.Intent;

public class IntentHolder extends Exception {
    public final Intent intent;

    public IntentHolder(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }
}
