package unnamed;

/**
 * The account module's token repository, bound as a single instance under its class (see ModuleSetup).
 */
public final class TokenRepository {
}
