package unnamed;

/**
 * The account module's sign out use case, bound as a single instance under its class (see ModuleSetup).
 */
public final class SignOutUseCase {
}
