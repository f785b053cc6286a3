/*
 * Deletes rows from the WorkProgress table, either for one work spec id or all at once. Each
 * delete checks that it is off the main thread and acquires its prepared statement. It then runs
 * the statement inside its own transaction and releases the statement afterwards.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class WorkProgressDao implements
    WorkProgressOperations {

  public final WorkDatabase database;
  public final SharedSqliteStatement deleteByIdStatement;
  public final SharedSqliteStatement deleteAllStatement;

  public WorkProgressDao(WorkDatabase database) {
    this.database = database;
    new AtomicBoolean(false);
    // Each statement object is created once here and reused by every later call to its delete
    // method through acquire and release.
    this.deleteByIdStatement = new SharedSqliteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE from WorkProgress where work_spec_id=?";
      }
    };
    this.deleteAllStatement = new SharedSqliteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM WorkProgress";
      }
    };
  }

  public void deleteByWorkSpecId(String workSpecId) {
    // This check comes before the statement is acquired, so a main-thread call does not take a
    // statement out.
    database.assertNotMainThread();
    SqlStatementWrapper statement = deleteByIdStatement.acquire();
    // A null id binds SQL NULL, and since work_spec_id=NULL is never true in SQL, that delete
    // removes no rows.
    if (workSpecId == null) {
      statement.statement.bindNull(1);
    } else {
      statement.statement.bindString(1, workSpecId);
    }
    // setTransactionSuccessful is reached only if the update does not throw; the finally block
    // always ends the transaction and releases the statement for reuse.
    database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(statement);
    }
  }

  public void deleteAll() {
    database.assertNotMainThread();
    SqlStatementWrapper statement = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(statement);
    }
  }
  
}
