/*
 * Loads songs from a Room database: call runs the given query, finds each column by name, and
 * turns every row into a TrackInfo2, closing the cursor on every path. The query is released only
 * when this loader is finalized, not by call itself.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SongCursorLoader implements Callable<List<TrackInfo2>> {

    public final SongCountryDaoImpl query;
    public final RoomSQLiteQuery signal;

    public SongCursorLoader(SongCountryDaoImpl query, RoomSQLiteQuery signal) {
        this.query = query;
        this.signal = signal;
    }

    @Override
    public List<TrackInfo2> call() throws Exception {
        final Cursor cursor = DBUtil.query(query.database, signal, false, null);
        try {
            // Column indexes are resolved once before the loop; a missing column makes
            // getColumnIndexOrThrow throw before any row is read.
            final int songId1 = CursorUtil.getColumnIndexOrThrow(cursor, "songId");
            final int artistName1 = CursorUtil.getColumnIndexOrThrow(cursor, "artistName");
            final int artistPictureUrl1 = CursorUtil.getColumnIndexOrThrow(cursor,
                    "artistPictureUrl");
            final int songName1 = CursorUtil.getColumnIndexOrThrow(cursor, "songName");
            final int durationSeconds1 = CursorUtil.getColumnIndexOrThrow(cursor,
                    "durationSeconds");
            final int downloadUrl1 = CursorUtil.getColumnIndexOrThrow(cursor, "downloadUrl");
            final int genre1 = CursorUtil.getColumnIndexOrThrow(cursor, "genre");
            final int songPosition1 = CursorUtil.getColumnIndexOrThrow(cursor, "songPosition");
            // The list is sized to the row count, and an empty result gives an empty list rather
            // than null.
            final List<TrackInfo2> songs = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final String songId = cursor.getString(songId1);
                final String artistName = cursor.getString(artistName1);
                final String artistPictureUrl = cursor.getString(artistPictureUrl1);
                final String songName = cursor.getString(songName1);
                final long durationSeconds = cursor.getLong(durationSeconds1);
                final String downloadUrl = cursor.getString(downloadUrl1);
                final String genre = cursor.getString(genre1);
                final long songPosition = cursor.getLong(songPosition1);
                // The constructor takes genre before downloadUrl, the reverse of the order in
                // which they are read above.
                songs.add(new TrackInfo2(songId, artistName, artistPictureUrl,
                        songName, durationSeconds, genre, downloadUrl, songPosition));
            }
            return songs;
        } finally {
            // Closing in finally frees the cursor even when a column lookup or a row read throws.
            cursor.close();
        }
    }

    @Override
    public void finalize() {
        signal.release();
    }
}
