package com.opera.android.file_sharing.persistent_storage;

import unnamed.RoomDatabase;

/**
 * Room database holding the file sharing history table.
 */
public abstract class FileSharingDatabase extends RoomDatabase {
}
