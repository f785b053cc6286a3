package unnamed;

/**
 * The account module's account repository, bound as a single instance under its class (see ModuleSetup).
 */
public final class AccountRepository {
}
