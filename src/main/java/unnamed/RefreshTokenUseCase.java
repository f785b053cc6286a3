package unnamed;

/**
 * The account module's refresh token use case, bound as a single instance under its class (see ModuleSetup).
 */
public final class RefreshTokenUseCase {
}
