/*
 * Holds a Room database and an insertion adapter for WorkName rows. Each row pairs a name with a
 * work spec id, taken from a KeyValuePair.
 */
package unnamed;

public final class WorkNameInsertAdapter implements WorkNameDao {
    public final RoomDatabase __db;
    public final BulkBinder<KeyValuePair> __insertionAdapterOfWorkName;

    public WorkNameInsertAdapter(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfWorkName = new BulkBinder(database) {
            @Override
            public String createQuery() {
                // With SQLite's OR IGNORE, a row that breaks a uniqueness or key constraint is
                // skipped silently rather than raising an error.
                return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
            }

            @Override
            public void bind(SqlStatementWrapper statement, Object value) {
                KeyValuePair keyValuePair = (KeyValuePair) value;
                // Placeholders are numbered from 1: key binds to name and value binds to
                // work_spec_id, and a null field is bound as SQL NULL.
                if (keyValuePair.key == null) {
                    statement.statement.bindNull(1);
                } else {
                    statement.statement.bindString(1, keyValuePair.key);
                }

                if (keyValuePair.value == null) {
                    statement.statement.bindNull(2);
                } else {
                    statement.statement.bindString(2, keyValuePair.value);
                }

            }
        };
    }
}
