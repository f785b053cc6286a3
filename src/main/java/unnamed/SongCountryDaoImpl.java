/*
 * Implements the song and country queries over a Room database. The constructor builds two insert
 * adapters, whose INSERT OR REPLACE statements overwrite any row with the same key, and one shared
 * statement that deletes every song. Each adapter's bind fills the slots in the column order of
 * its query. getCountry and getCountryCodes each acquire a query and wrap it in a Flowable that
 * reads again whenever Room reports a change to the listed table.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/** The free-music database's song and country queries. */
public final class SongCountryDaoImpl extends SongCountryDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<SongsSettings> settingsAdapter;
    public final EntityInsertionAdapter<TrackInfo2> tracksAdapter;
    public final SharedSQLiteStatement clearTracksStatement;

    public SongCountryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.settingsAdapter = new EntityInsertionAdapter<SongsSettings>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `songs_settings` (`id`,`countryCode`,`lastModified`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SongsSettings settings) {
                // Slot 1 is the id, which SongsSettings fixes at 0, so each insert replaces the
                // single settings row instead of adding one.
                statement.bindLong(1, settings.id);
                bindText(statement, 2, settings.countryCode);
                bindText(statement, 3, settings.lastModified);
            }
        };
        this.tracksAdapter = new EntityInsertionAdapter<TrackInfo2>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `songs` (`songId`,`artistName`,`artistPictureUrl`,`songName`,"
                        + "`durationSeconds`,`downloadUrl`,`genre`,`songPosition`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TrackInfo2 track) {
                // Slots 1 to 8 follow the query's column list: songId comes from id,
                // artistPictureUrl from thumbnailUrl and downloadUrl from url.
                bindText(statement, 1, track.id);
                bindText(statement, 2, track.artist);
                bindText(statement, 3, track.thumbnailUrl);
                bindText(statement, 4, track.title);
                statement.bindLong(5, track.durationSeconds);
                bindText(statement, 6, track.url);
                bindText(statement, 7, track.genre);
                statement.bindLong(8, track.position);
            }
        };
        this.clearTracksStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM songs";
            }
        };
    }

    /**
     * Binds value at the 1-based index, or SQL NULL when value is null, so bindString only ever
     * gets a non-null string.
     */
    static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public Flowable<String> getCountry() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT countryCode FROM songs_settings", 0);
        // Naming songs_settings here is what makes the stream query again after that table
        // changes.
        return RxRoom.createFlowable(database, false, new String[]{"songs_settings"}, () -> {
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                // Only the first row's code is read; an empty table yields null.
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            } finally {
                // Closing in finally frees the cursor even when reading throws.
                cursor.close();
            }
        });
    }

    @Override
    public Flowable<List<String>> getCountryCodes() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT countryCode FROM supported_countries", 0);
        return RxRoom.createFlowable(database, false, new String[]{"supported_countries"}, () -> {
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                // An empty table gives an empty list rather than null.
                List<String> codes = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    codes.add(cursor.getString(0));
                }
                return codes;
            } finally {
                cursor.close();
            }
        });
    }
}
