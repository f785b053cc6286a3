/*
 * Inserts a list of FileShareEntry rows inside one database transaction, reusing a single acquired
 * statement for every row. The concrete subclass must be a Database, because insertAll casts this
 * to reach its connection and insert adapter. The statement is released before the transaction is
 * marked successful and then ended.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BatchInserter {
    public abstract int getVersion();

    public void insertAll(List<FileShareEntry> list) {
        SqlStatementWrapper acquire;
        this.getVersion();

        Database database = (Database) this;
        database.db.assertNotMainThread();
        // If any bind or insert throws, setTransactionSuccessful is skipped, so endTransaction
        // rolls back every row inserted so far.
        database.db.beginTransaction();
        try {
            BulkBinder adapter = database.insertAdapter;
            acquire = adapter.acquire();
            try {
                ArrayList arrayList = new ArrayList(list.size());
                int i = 0;
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    FileShareEntry fileShareEntry = (FileShareEntry) it.next();
                    adapter.bind(acquire, fileShareEntry);
                    // Each insert's row id is stored at the same index as its entry in the input
                    // list.
                    arrayList.add(i, Long.valueOf(acquire.executeInsert()));
                    i++;
                }
            } finally {
                adapter.release(acquire);
            }
            database.db.setTransactionSuccessful();
        } finally {
            database.db.endTransaction();
        }
    }
}
