package unnamed;

/** Hands a finished registration task back to the manager that started it. */
public class TokenRegistrationCallback implements TokenRegistrationManager.RegistrationTask.RegistrationCallback {
    public final TokenRegistrationManager manager;

    public TokenRegistrationCallback(TokenRegistrationManager manager) {
        this.manager = manager;
    }
}
