package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;
import java.util.List;

public abstract class AbstractEntryDao {
    public abstract Flowable<List<PositionedPageEntry>> loadEntries();

    public void insertEntries(Collection<PositionedPageEntry> entries) {
        // Only works when this is a PagesOrderDao; any other subclass fails the cast.
        NullChecks.checkParameterNotNull(entries, "entries");
        PagesOrderDao dao = (PagesOrderDao) this;
        dao.database.assertNotMainThread();
        SupportSQLiteStatement statement = dao.deleteAllStatement.acquire();
        // Two separate transactions: the delete statement commits before the inserts begin,
        // so a failing insert does not undo it.
        dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } catch (Throwable error) {
            dao.database.endTransaction();
            dao.deleteAllStatement.release(statement);
            throw error;
        }
        dao.database.endTransaction();
        // The shared statement is only marked free when it is the one acquired.
        dao.deleteAllStatement.release(statement);
        dao.database.assertNotMainThread();
        dao.database.beginTransaction();
        try {
            dao.insertionAdapter.insert(entries);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
    }
}
