package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.database.Cursor;

import androidx.appcompat.app.AppCompatDelegateImpl;

import java.util.concurrent.Callable;

public class FlagQueryTask implements Callable {
    public final DatabaseQuery query;
    public final CountryDao db;

    public FlagQueryTask(CountryDao countryDao, DatabaseQuery query) {
        this.db = countryDao;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        Country country = null;
        Database database = this.db.database;
        DatabaseQuery sqlQuery = this.query;
        // The cursor and query are always released in the finally block, even when reading fails.
        Cursor cursor = DbUtils.query(database, sqlQuery, false, null);
        try {
            int selectCountyCodeColumnIndex = AppCompatDelegateImpl.i.S(cursor, "code");
            int selectFlagPathColumnIndex = AppCompatDelegateImpl.i.S(cursor, "flagPath");
            // Only the first row is used; with no rows the result is null.
            if (cursor.moveToFirst()) {
                // Placeholder values are overwritten by both columns just below.
                country = new Country("", "", false);
                String county = cursor.getString(selectCountyCodeColumnIndex);
                // The null check runs before assignment since the fields reject null.
                Intrinsics.checkNotNullParameter(county, "<set-?>");
                country.code = county;
                String flagPath = cursor.getString(selectFlagPathColumnIndex);
                Intrinsics.checkNotNullParameter(flagPath, "<set-?>");
                country.flagPath = flagPath;
            }
            return country;
        } finally {
            cursor.close();
            sqlQuery.release();
        }
    }

}
