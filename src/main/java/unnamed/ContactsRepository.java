package unnamed;

/**
 * The account module's contacts repository, bound as a single instance under its class (see ModuleSetup).
 */
public final class ContactsRepository {
}
