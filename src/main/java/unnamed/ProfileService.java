package unnamed;

/**
 * The account module's profile service, bound as a single instance under its class (see ModuleSetup).
 */
public final class ProfileService {
}
