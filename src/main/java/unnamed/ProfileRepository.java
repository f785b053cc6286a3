package unnamed;

/**
 * The account module's profile repository, bound as a single instance under its class (see ModuleSetup).
 */
public final class ProfileRepository {
}
