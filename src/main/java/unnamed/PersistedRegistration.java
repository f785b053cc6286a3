package unnamed;

/**
 * The stored registration of this installation with the push service; only its status is kept
 * here.
 */
public final class PersistedRegistration {
    private PersistedRegistration() {
    }

    /**
     * Where the registration stands: a migration from the old storage is due, no id was made yet,
     * an id exists but is not registered, it is registered, or the last attempt failed.
     */
    public enum Status {
        ATTEMPT_MIGRATION,
        NOT_GENERATED,
        UNREGISTERED,
        REGISTERED,
        REGISTER_ERROR
    }
}
