/*
 * Request holding an email and password, plus an AuthCredential that the constructor leaves unset.
 */
package unnamed;

import com.google.firebase.auth.AuthCredential;

public final class CredentialRequest extends CredentialBase {
    public AuthCredential credential;

    public CredentialRequest(String email, String password) {
        super(email, password);
    }
}
