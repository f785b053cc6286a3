package unnamed;

import java.util.List;

public abstract class BatchInsertHelper {

    public void insertAll(final List<StringPair4> data) {
        // Works only when the concrete subclass is SupportedCountryDao; any other subclass fails
        // this cast.
        SupportedCountryDao dao = (SupportedCountryDao) this;
        dao.db.assertNotSuspendingTransaction();
        final SqlStatementWrapper _stmt = dao.deleteAdapter.acquire();

        dao.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            dao.db.setTransactionSuccessful();
        } finally {
            dao.db.endTransaction();
            // The statement goes back to the adapter even if the update throws.
            dao.deleteAdapter.release(_stmt);
        }
        dao.db.assertNotSuspendingTransaction();
        // The insert commits in its own transaction, so if it fails the first statement's effect
        // is not rolled back.
        dao.db.beginTransaction();
        try {
            dao.insertAdapter.insert(data);
            dao.db.setTransactionSuccessful();
        } finally {
            dao.db.endTransaction();
        }
    }
}
