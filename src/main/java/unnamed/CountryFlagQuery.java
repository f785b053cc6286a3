/*
 * Runs a prepared Room query and turns each result row into a StringPair4 of country code and flag
 * image path. The cursor is closed in a finally block whether or not the row mapping throws. The
 * query object is released only when this callable is finalized, so call itself never releases it
 * and may be run more than once.
 */
package unnamed;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import android.database.Cursor;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CountryFlagQuery implements Callable
{
    public final RoomSQLiteQuery query;
    public final SupportedCountryDao dataSource;

    public CountryFlagQuery(SupportedCountryDao dataSource, RoomSQLiteQuery query)
    {
        this.dataSource = dataSource;
        this.query = query;
    }

    @Override
    public Object call() throws Exception
    {
        final Cursor cursor = DBUtil.query(dataSource.database, query, false, null);

        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing from
            // the result.
            final int countryCodeIndex = cursor.getColumnIndexOrThrow("countryCode");
            final int imageUrlPathIndex = cursor.getColumnIndexOrThrow("flagImageUrlPath");

            final List<StringPair4> list = new ArrayList<StringPair4>(cursor.getCount());

            while (cursor.moveToNext()) {
                String countryCode = cursor.getString(countryCodeIndex);
                String imagePath = cursor.getString(imageUrlPathIndex);

                final StringPair4 item = new StringPair4(countryCode, imagePath);

                list.add(item);
            }

            return list;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void finalize()
    {
        query.release();
    }
}
