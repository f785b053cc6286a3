package unnamed;

/**
 * The account module's get profile use case, bound as a single instance under its class (see ModuleSetup).
 */
public final class GetProfileUseCase {
}
