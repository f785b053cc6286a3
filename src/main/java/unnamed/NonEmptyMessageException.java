/*
 * A checked exception whose message-taking constructors pass the message to
 * Preconditions.checkNotEmpty, so a null or empty message makes construction throw. The deprecated
 * no-argument constructor skips that check.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public class NonEmptyMessageException extends Exception {
    @Deprecated
    public NonEmptyMessageException() {
    }

    public NonEmptyMessageException(String message) {
        super(message);
        Preconditions.checkNotEmpty(message, "Detail message must not be empty");
    }

    public NonEmptyMessageException(String message, Throwable cause) {
        super(message, cause);
        Preconditions.checkNotEmpty(message, "Detail message must not be empty");
    }
}
