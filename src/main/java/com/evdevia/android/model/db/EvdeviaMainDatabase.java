/*
 * Abstract Room database that exposes the category and recent-history DAOs; a concrete subclass
 * supplies both accessor bodies.
 */
package com.evdevia.android.model.db;

import androidx.room.RoomDatabase;

import com.evdevia.android.model.db.dao.CategoryDao;
import com.evdevia.android.model.db.dao.RecentHistoryDao;

public abstract class EvdeviaMainDatabase extends RoomDatabase {

    public abstract CategoryDao categoryDao();

    public abstract RecentHistoryDao recentHistoryDao();

}
