package unnamed;

/**
 * The account module's avatar repository, bound as a single instance under its class (see ModuleSetup).
 */
public final class AvatarRepository {
}
