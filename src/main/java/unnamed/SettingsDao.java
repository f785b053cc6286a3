package unnamed;

/**
 * Room access to the free-music songs_settings table; FreeMusicDatabase_Impl keeps one. The
 * settings rows are written through SongCountryDao.
 */
public abstract class SettingsDao {
}
