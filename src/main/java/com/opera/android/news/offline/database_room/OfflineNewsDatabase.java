/*
 * Abstract Room database type for offline articles, implemented by OfflineNewsDatabase_Impl.
 */
package com.opera.android.news.offline.database_room;

import androidx.room.RoomDatabase;

public abstract class OfflineNewsDatabase extends RoomDatabase {
}
