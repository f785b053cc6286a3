package unnamed;

public final class CountryDao extends AbstractCountryDao {
    public final LocalDatabase __db;
    public final InsertionAdapter<Country> __insertionAdapterOfCountry;

    public CountryDao(LocalDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCountry = new InsertionAdapter<Country>(database) {
            @Override // unnamed.SharedStatement
            public String createQuery() {
                // OR REPLACE makes a row with an existing key overwrite the stored one instead of
                // failing.
                return "INSERT OR REPLACE INTO `Country` (`code`,`flagPath`) VALUES (?,?)";
            }

            @Override // unnamed.InsertionAdapter
            public void bind(BoundStatement statement, Country entity) {
                // Parameters are 1-based and follow the column order of the query; null fields
                // bind SQL NULL.
                String code = entity.code;
                if (code == null) {
                    statement.delegate.bindNull(1);
                } else {
                    statement.delegate.bindString(1, code);
                }
                String flagPath = entity.flagPath;
                if (flagPath == null) {
                    statement.delegate.bindNull(2);
                } else {
                    statement.delegate.bindString(2, flagPath);
                }
            }
        };
    }
}
