/*
 * A Room data-access class for the supported_countries table. The insertion adapter writes each
 * StringPair4 with first as countryCode and second as flagImageUrlPath, using INSERT OR REPLACE. A
 * shared statement deletes every row. insertAll passes the list to the base class inside one
 * transaction, so either the whole batch is written or none of it is.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public final class SupportedCountryDao extends BatchInsertHelper {
    public final Database database;
    public final EntityInsertionAdapter<StringPair4> insertionAdapter;
    public final SharedSQLiteStatement deleteAllStatement;

    public SupportedCountryDao(Database database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<StringPair4>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that conflicts on a unique constraint replace the
                // existing one instead of failing the insert.
                return "INSERT OR REPLACE INTO `supported_countries` (`countryCode`,`flagImageUrlPath`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StringPair4 country) {
                String countryCode = country.first;
                // A null field is bound as SQL NULL, since bindString cannot take null.
                if (countryCode == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, countryCode);
                }
                String flagImageUrlPath = country.second;
                if (flagImageUrlPath == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, flagImageUrlPath);
                }
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // This has no WHERE clause, so running it empties the table.
                return "DELETE FROM supported_countries";
            }
        };
    }

    // Runs the base batch insert inside a single transaction.
    @Override
    public void insertAll(List<StringPair4> imageUrlPaths) {
        // If the base insert throws, setTransactionSuccessful is skipped, and endTransaction rolls
        // the batch back.
        database.beginTransaction();
        try {
            super.insertAll(imageUrlPaths);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
