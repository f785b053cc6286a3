/*
 * Credential that passes an id and a value straight to CredentialBase.
 */
package unnamed;

public final class ProviderCredential extends CredentialBase {

    public ProviderCredential(String id, String value) {
        super(id, value);
    }
}
