package com.opera.android.freemusic.database;

import android.content.Context;

import unnamed.AppDatabase;
import unnamed.Checks;
import unnamed.DatabaseConnection;
import unnamed.SchemaMigration;
import unnamed.SqliteDatabaseWrapper;

public abstract class FreeMusicDatabase extends AppDatabase {

    /**
     * A fresh builder is made on each call; callers should keep the returned instance rather than
     * call this again.
     */
    public static FreeMusicDatabase getDatabase(Context context) {
        AppDatabase.Builder builder =
                Checks.databaseBuilder(context, FreeMusicDatabase.class, "freemusic");
        // These migrations must reach the schema version 3 set in the open helper, or opening an
        // older database will fail.
        builder.addMigrations(MIGRATION_1_2, MIGRATION_2_3);
        return (FreeMusicDatabase) builder.build();
    }

    /**
     * Creates the same supported_countries table as in createAllTables, so upgraded and fresh
     * databases match.
     */
    public static final SchemaMigration MIGRATION_1_2 = new SchemaMigration(1, 2) {
        @Override
        public void migrate(DatabaseConnection database) {
            ((SqliteDatabaseWrapper) database).database.execSQL("CREATE TABLE IF NOT EXISTS `supported_countries` (`countryCode` TEXT NOT NULL, " +
                    "`flagImageUrlPath` TEXT NOT NULL, PRIMARY KEY(`countryCode`))");
        }
    };

    /**
     * The default of 0 lets existing rows satisfy NOT NULL; validation then expects the column as
     * INTEGER NOT NULL.
     */
    public static final SchemaMigration MIGRATION_2_3 = new SchemaMigration(2, 3) {
        @Override
        public void migrate(DatabaseConnection database) {
            ((SqliteDatabaseWrapper) database).database.execSQL("ALTER TABLE songs ADD COLUMN songPosition INTEGER default 0 NOT NULL");
        }
    };
}
