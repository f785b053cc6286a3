/*
 * Replaces a table's contents in two separate transactions: the first runs the shared delete-all
 * statement, and the second inserts the given list through the insertion adapter. The method casts
 * itself to SupportedCountryDao, so it only works on instances of that subclass.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public abstract class BatchInsertHelper {

    public void insertAll(final List<StringPair4> data) {
        SupportedCountryDao dao = (SupportedCountryDao) this;
        dao.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = dao.deleteAllStatement.acquire();

        dao.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            // The acquired statement goes back to the shared statement pool even if the delete
            // throws.
            dao.deleteAllStatement.release(_stmt);
        }
        dao.database.assertNotSuspendingTransaction();
        dao.database.beginTransaction();
        try {
            dao.insertionAdapter.insert(data);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
    }
}
