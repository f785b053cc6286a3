/*
 * Runs the SQL string returned by WorkDatabase.o() inside a transaction, committing only if
 * execSQL returns without throwing; endTransaction always runs.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public class DatabaseMigration extends DatabaseHelper.Callback {

    @Override
    public void migrate(DatabaseHandle database)
    {
        ((SqliteDatabaseHandle) database).db.beginTransaction();
        try
        {
            String str = WorkDatabase.o();
            ((SqliteDatabaseHandle) database).db.execSQL(str);
            ((SqliteDatabaseHandle) database).db.setTransactionSuccessful();
        }
        finally
        {
            ((SqliteDatabaseHandle) database).db.endTransaction();
        }
    }
}
