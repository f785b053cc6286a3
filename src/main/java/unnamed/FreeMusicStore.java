package unnamed;

import android.content.SharedPreferences;

import com.opera.android.freemusic.database.FreeMusicDatabase;

/**
 * The app's free music data: playlists and tracks from the network, the local database and the
 * feature's preferences.
 */
public class FreeMusicStore {
    public final DispatcherProvider dispatchers;
    public final FreeMusicPlaylistSource playlistSource;
    public final FreeMusicTrackSource trackSource;
    public final FreeMusicDatabase database;
    public final SharedPreferences prefs;

    public FreeMusicStore(DispatcherProvider dispatchers, FreeMusicPlaylistSource playlistSource,
            FreeMusicTrackSource trackSource, FreeMusicDatabase database, SharedPreferences prefs) {
        this.dispatchers = dispatchers;
        this.playlistSource = playlistSource;
        this.trackSource = trackSource;
        this.database = database;
        this.prefs = prefs;
    }
}
