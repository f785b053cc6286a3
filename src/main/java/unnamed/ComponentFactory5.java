/*
 * Builds a FrameworkSupportDatabase from the configuration's context, name, callback and
 * no-backup-directory flag.
 */
package unnamed;

public final class ComponentFactory5 implements SupportDatabase.Factory {
    @Override
    public SupportDatabase create(SupportDatabase.Configuration2 configuration2) {
        return new FrameworkSupportDatabase(configuration2.context, configuration2.name, configuration2.callback, configuration2.useNoBackupDirectory);
    }
}
