package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CountryDao extends AbstractCountryDao {
    public final LocalDatabase __db;
    public final EntityInsertionAdapter<Country> __insertionAdapterOfCountry;

    public CountryDao(LocalDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCountry = new EntityInsertionAdapter<Country>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // OR REPLACE makes a row with an existing key overwrite the stored one instead of
                // failing.
                return "INSERT OR REPLACE INTO `Country` (`code`,`flagPath`) VALUES (?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, Country entity) {
                // Parameters are 1-based and follow the column order of the query; null fields
                // bind SQL NULL.
                String code = entity.code;
                if (code == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, code);
                }
                String flagPath = entity.flagPath;
                if (flagPath == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, flagPath);
                }
            }
        };
    }
}
