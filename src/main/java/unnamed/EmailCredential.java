/*
 * Exception type built from an email and password, both handed to the ApiException constructor.
 */
package unnamed;

public final class EmailCredential extends ApiException {
    public EmailCredential(String email, String password, String tenantId) {
      super(email, password);
    }
}
