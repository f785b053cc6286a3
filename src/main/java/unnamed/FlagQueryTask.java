/*
 * Runs a Room query on the database of the country DAO and maps only the first row to a Country,
 * reading its code and flagPath columns. It returns null when there are no rows, and it closes the
 * cursor and releases the query whether it returns or throws.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public class FlagQueryTask implements Callable {
    public final RoomSQLiteQuery query;
    public final CountryDao db;

    public FlagQueryTask(CountryDao countryDao, RoomSQLiteQuery query) {
        this.db = countryDao;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        Country country = null;
        Database database = this.db.__db;
        RoomSQLiteQuery sqlQuery = this.query;
        Cursor cursor = DBUtil.query(database, sqlQuery, false, null);
        try {
            // Both column lookups throw when a column is missing, before any row is read; the
            // finally block still runs.
            int selectCountyCodeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
            int selectFlagPathColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flagPath");
            if (cursor.moveToFirst()) {
                // The empty placeholder values are replaced from the row just below.
                country = new Country("", "", false);
                String county = cursor.getString(selectCountyCodeColumnIndex);
                // A NULL code or flagPath in the row fails this check with an exception instead of
                // being stored.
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
