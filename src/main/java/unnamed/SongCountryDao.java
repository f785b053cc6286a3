/*
 * Stores a song's country setting and its list of supported tracks through Room, and makes sure a
 * country row exists. The two Flowable queries are abstract. The concrete methods cast this to
 * SongCountryDaoImpl and use its database, insert adapters and shared clear statement, so they
 * work only on that subclass.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public abstract class SongCountryDao {
    public abstract Flowable<String> getCountry();

    public abstract Flowable<List<String>> getCountryCodes();

    /**
     * Runs three steps, each in its own transaction: insert the settings row, run the clear-tracks
     * statement, insert the new tracks. If a later step throws, the earlier steps stay committed.
     */
    public void saveSongCountry(String songID, String countryCode, List<TrackInfo2> supportedTracks) {
        SongsSettings settings = new SongsSettings(songID, countryCode);
        SongCountryDaoImpl impl = (SongCountryDaoImpl) this;
        impl.database.assertNotSuspendingTransaction();
        impl.database.beginTransaction();
        try {
            impl.settingsAdapter.insert(settings);
            impl.database.setTransactionSuccessful();
        } finally {
            impl.database.endTransaction();
        }
        impl.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = impl.clearTracksStatement.acquire();
        impl.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            impl.database.setTransactionSuccessful();
        } finally {
            impl.database.endTransaction();
            // The pooled statement is released in finally, even when the update throws.
            impl.clearTracksStatement.release(statement);
        }
        impl.database.assertNotSuspendingTransaction();
        impl.database.beginTransaction();
        try {
            impl.tracksAdapter.insert(supportedTracks);
            impl.database.setTransactionSuccessful();
        } finally {
            impl.database.endTransaction();
        }
    }

    public void ensureCountry(String songID) {
        SongCountryDaoImpl impl = (SongCountryDaoImpl) this;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT supported_countries.countryCode FROM songs_settings" +
                " JOIN supported_countries " +
                " ON songs_settings.countryCode == supported_countries.countryCode", 0);
        impl.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(impl.database, query, false, null);
        String country;
        try {
            // An empty join result leaves country null, which triggers the save below with an
            // empty country code and no tracks.
            country = cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
            query.release();
        }
        if (country == null) saveSongCountry(songID, "", Collections.emptyList());
    }
}
