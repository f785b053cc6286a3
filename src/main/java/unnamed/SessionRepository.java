package unnamed;

/**
 * The account module's session repository, bound as a single instance under its class (see ModuleSetup).
 */
public final class SessionRepository {
}
