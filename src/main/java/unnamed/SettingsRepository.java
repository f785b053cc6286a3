package unnamed;

/**
 * The account module's settings repository, bound as a single instance under its class (see ModuleSetup).
 */
public final class SettingsRepository {
}
