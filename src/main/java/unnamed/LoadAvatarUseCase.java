package unnamed;

/**
 * The account module's load avatar use case, bound as a single instance under its class (see ModuleSetup).
 */
public final class LoadAvatarUseCase {
}
