package unnamed;

/**
 * The account module's save account use case, bound as a single instance under its class (see ModuleSetup).
 */
public final class SaveAccountUseCase {
}
