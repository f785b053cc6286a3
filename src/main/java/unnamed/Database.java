package unnamed;

import androidx.room.RoomDatabase;

/**
 * The base of the app's own Room databases (such as {@link LocalDatabase}), which their DAOs and
 * statements are handed.
 */
public abstract class Database extends RoomDatabase {
}
