package unnamed;

/**
 * The account module's update profile use case, bound as a single instance under its class (see ModuleSetup).
 */
public final class UpdateProfileUseCase {
}
