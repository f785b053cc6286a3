/*
 * Room database named "freemusic" with tables for songs, song settings and supported countries,
 * plus migrations from versions 1 and 2 up to 3.
 */
package com.opera.android.freemusic.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class FreeMusicDatabase extends RoomDatabase {

    /**
     * Builds a new database instance on every call; a version-1 file is upgraded by running
     * MIGRATION_1_2 and then MIGRATION_2_3.
     */
    public static FreeMusicDatabase getDatabase(Context context) {
        RoomDatabase.Builder<FreeMusicDatabase> builder =
                Room.databaseBuilder(context, FreeMusicDatabase.class, "freemusic");
        builder.addMigrations(MIGRATION_1_2, MIGRATION_2_3);
        return builder.build();
    }

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Same statement as in createAllTables, so migrated and new databases meet the same
            // schema check.
            database.execSQL("CREATE TABLE IF NOT EXISTS `supported_countries` (`countryCode` TEXT NOT NULL, " +
                    "`flagImageUrlPath` TEXT NOT NULL, PRIMARY KEY(`countryCode`))");
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The default 0 lets rows that already exist satisfy the new NOT NULL constraint.
            database.execSQL("ALTER TABLE songs ADD COLUMN songPosition INTEGER default 0 NOT NULL");
        }
    };
}
