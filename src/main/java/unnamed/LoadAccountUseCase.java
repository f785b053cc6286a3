package unnamed;

/**
 * The account module's load account use case, bound as a single instance under its class (see ModuleSetup).
 */
public final class LoadAccountUseCase {
}
