package unnamed;

/**
 * The account module's device repository, bound as a single instance under its class (see ModuleSetup).
 */
public final class DeviceRepository {
}
