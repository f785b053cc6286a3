package unnamed;

/**
 * The account module's user info repository, bound as a single instance under its class (see ModuleSetup).
 */
public final class UserInfoRepository {
}
