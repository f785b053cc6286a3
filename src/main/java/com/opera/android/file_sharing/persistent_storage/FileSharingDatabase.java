package com.opera.android.file_sharing.persistent_storage;

import androidx.room.RoomDatabase;

/**
 * Room database holding the file sharing history table.
 */
public abstract class FileSharingDatabase extends RoomDatabase {
}
