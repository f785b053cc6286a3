package unnamed;

/**
 * What a provider is asked in (BaseProvider.get); callers name no members.
 */
public class ConfigMigrationWrapper {
}
