package unnamed;

import java.util.List;

public final class SupportedCountryDao extends BatchInsertHelper {
    public final Database database;
    public final InsertionAdapter<StringPair4> insertionAdapter;
    public final SharedStatement deleteAllStatement;

    public SupportedCountryDao(Database database) {
        this.database = database;
        insertionAdapter = new InsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `supported_countries` (`countryCode`,`flagImageUrlPath`) VALUES (?,?)";
            }

            @Override
            public void bind(BoundStatement statement, Object item) {
                StringPair4 country = (StringPair4) item;
                String countryCode = country.first;
                if (countryCode == null) {
                    statement.delegate.bindNull(1);
                } else {
                    statement.delegate.bindString(1, countryCode);
                }
                String flagImageUrlPath = country.second;
                if (flagImageUrlPath == null) {
                    statement.delegate.bindNull(2);
                } else {
                    statement.delegate.bindString(2, flagImageUrlPath);
                }
            }
        };
        deleteAllStatement = new SharedStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM supported_countries";
            }
        };
    }

    // Runs the base batch insert inside a single transaction.
    @Override
    public void insertAll(List<StringPair4> imageUrlPaths) {
        database.beginTransaction();
        try {
            super.insertAll(imageUrlPaths);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
