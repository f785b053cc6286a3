/*
 * Applies FreeMusicDatabase's two Room migrations in order to an in-memory database that has the
 * version-one songs schema and one row. It then checks that the result has a two-column
 * supported_countries table and a songPosition column on songs.
 */
package com.opera.android.freemusic.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FreeMusicDatabaseTest {
    @Test
    public void migrationsBringAVersionOneDatabaseToVersionThree() {
        // create(null) opens an in-memory database, and wrapping it in FrameworkSQLiteDatabase
        // gives the SupportSQLiteDatabase type that Migration.migrate takes.
        SQLiteDatabase raw = SQLiteDatabase.create(null);
        raw.execSQL("CREATE TABLE songs (songId TEXT NOT NULL, songName TEXT NOT NULL, PRIMARY KEY(songId))");
        raw.execSQL("INSERT INTO songs VALUES ('s1', 'First')");
        FrameworkSQLiteDatabase db = new FrameworkSQLiteDatabase(raw);

        assertEquals(1, FreeMusicDatabase.MIGRATION_1_2.startVersion);
        assertEquals(2, FreeMusicDatabase.MIGRATION_1_2.endVersion);
        assertEquals(2, FreeMusicDatabase.MIGRATION_2_3.startVersion);
        assertEquals(3, FreeMusicDatabase.MIGRATION_2_3.endVersion);
        FreeMusicDatabase.MIGRATION_1_2.migrate(db);
        FreeMusicDatabase.MIGRATION_2_3.migrate(db);

        // An insert without a column list throws unless supported_countries exists with exactly
        // two columns.
        raw.execSQL("INSERT INTO supported_countries VALUES ('NO', '/flags/no.png')");
        Cursor c = raw.rawQuery("SELECT songPosition FROM songs WHERE songId = 's1'", null);
        assertTrue(c.moveToFirst());
        // Rows from before the migration get the default position.
        assertEquals(0, c.getInt(0));
        c.close();
    }
}
