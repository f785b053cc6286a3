/*
 * Holds database-opening settings in final fields: context, name, open-helper factory, migrations,
 * callbacks, journal mode, query and transaction executors, and flags. canMigrate combines
 * preventDowngrade, migrationNotRequiredCheck and migrationNotRequiredFrom into one answer for a
 * version pair.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public class DatabaseConfig {

    public final Context context;
    public final String databaseName;
    public final SupportDatabase.Factory openHelperFactory;
    public final RoomDatabase.MigrationContainer migrationContainer;
    public final List<RoomDatabase.Callback> callbacks;
    public final boolean ephemeral;
    public final RoomDatabase.JournalMode journalMode;
    public final Executor queryExecutor;
    public final Executor transactionExecutor;
    public final boolean multiInstanceInvalidation;
    public final boolean migrationNotRequiredCheck;
    public final Set<Integer> migrationNotRequiredFrom;
    public final boolean preventDowngrade;

    /**
     * upgradePath is stored as migrationNotRequiredFrom, the set of start versions that canMigrate
     * checks.
     */
    public DatabaseConfig(Context context, String name, SupportDatabase.Factory sqliteOpenHelperFactory, RoomDatabase.MigrationContainer migrationContainer,
                          List<RoomDatabase.Callback> callbacks, boolean ephemeral, RoomDatabase.JournalMode journalMode,
                          Executor queryExecutor, Executor transactionExecutor,
                          boolean multiInstanceInvalidation, boolean migrationNotRequiredCheck, boolean preventDowngrade,
                          Set<Integer> upgradePath, String copyFrom, File copyFromFile) {
        this.openHelperFactory = sqliteOpenHelperFactory;
        this.context = context;
        this.databaseName = name;
        this.migrationContainer = migrationContainer;
        this.callbacks = callbacks;
        this.ephemeral = ephemeral;
        this.journalMode = journalMode;
        this.queryExecutor = queryExecutor;
        this.transactionExecutor = transactionExecutor;
        this.multiInstanceInvalidation = multiInstanceInvalidation;
        this.migrationNotRequiredCheck = migrationNotRequiredCheck;
        this.preventDowngrade = preventDowngrade;
        this.migrationNotRequiredFrom = upgradePath;
    }

    /**
     * Returns whether a migration is required from the given start version to the given end version.
     * <p>
     * A downgrade never requires one when {@link #preventDowngrade} is set.
     */
    public boolean canMigrate(int startVersion, int endVersion) {
        // Checked first, so with preventDowngrade set canMigrate(3, 2) is false whatever the other
        // flags say. Example: with migrationNotRequiredCheck true and the set {1}, canMigrate(1,
        // 3) is false and canMigrate(2, 3) is true; with the check false, every pair gives false.
        if (startVersion > endVersion && preventDowngrade) {
            return false;
        }

        // A start version in migrationNotRequiredFrom never requires one. For example, with
        // that set null, canMigrate(2, 3) returns migrationNotRequiredCheck unchanged.
        return migrationNotRequiredCheck && (migrationNotRequiredFrom == null
                || !migrationNotRequiredFrom.contains(startVersion));
    }

}
