/*
 * Room database whose only DAO is PagesOrderDao, reached through an abstract accessor.
 */
package com.opera.android.startpage.layout.feed_specific.feed_order;

import unnamed.PagesOrderDao;
import androidx.room.RoomDatabase;

public abstract class PagesOrderDatabase extends RoomDatabase {
    public abstract PagesOrderDao pagesOrderDao();
}
