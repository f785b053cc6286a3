/*
 * Declares a Room database with one accessor that supplies its HistoryDao.
 */
package com.opera.android.file_sharing.persistent_storage;

import androidx.room.RoomDatabase;

import unnamed.HistoryDao;

public abstract class FileSharingDatabase extends RoomDatabase {
    public abstract HistoryDao historyDao();
}
