package unnamed;

import java.util.Collection;
import java.util.List;

public abstract class AbstractEntryDao {
    public abstract FlowSource<List<PositionedPageEntry>> loadEntries();

    public void insertEntries(Collection<PositionedPageEntry> collection) {
        // Only works when this is a PagesOrderDao; any other subclass fails the cast.
        NullChecks.checkParameterNotNull(collection, "entries");
        PagesOrderDao dao = (PagesOrderDao) this;
        dao.database.assertNotMainThread();
        SqlStatementWrapper statement = dao.deleteAdapter.acquire();
        // Two separate transactions: the deleteAdapter statement commits before the inserts begin,
        // so a failing insert does not undo it.
        dao.database.beginTransaction();
        try {
            statement.update();
            dao.database.setTransactionSuccessful();
        } catch (Throwable th) {
            dao.database.endTransaction();
            dao.deleteAdapter.release(statement);
            throw th;
        }
        dao.database.endTransaction();
        SharedStatement shared = dao.deleteAdapter;
        // The shared statement is only marked free when it is the one acquired; on failure it goes
        // back through release instead.
        if (statement == shared.statement) {
            shared.inUse.set(false);
        }
        dao.database.assertNotMainThread();
        dao.database.beginTransaction();
        try {
            dao.insertAdapter.insert(collection);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
    }
}
