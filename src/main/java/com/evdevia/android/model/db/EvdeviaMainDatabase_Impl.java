/*
 * Concrete Room database with two tables, recent_history_entity and category_entity.
 * createOpenHelper builds the schema at version 3 and, on open, checks the live tables column by
 * column against the expected layout. It forwards create, open and destructive-migration events to
 * the callbacks registered on RoomDatabase. The two DAOs are built lazily, once each, under
 * double-checked locking. mDatabase and mCallbacks are shared with the RoomDatabase superclass,
 * and onOpen must store the database before invalidation tracking can start.
 */
package com.evdevia.android.model.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.evdevia.android.model.db.dao.CategoryDao;
import com.evdevia.android.model.db.dao.CategoryDao_Impl;
import com.evdevia.android.model.db.dao.RecentHistoryDao;
import com.evdevia.android.model.db.dao.RecentHistoryDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class EvdeviaMainDatabase_Impl extends EvdeviaMainDatabase {
    /**
     * volatile lets the unlocked fast path in the accessor see a fully built DAO once another
     * thread has published it.
     */
    private volatile CategoryDao _categoryDao;
    private volatile RecentHistoryDao _recentHistoryDao;

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Fails fast when called on the main thread, since the deletes and VACUUM below block on
        // disk.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes run in one transaction, so either both tables are emptied or neither
            // is.
            super.beginTransaction();
            // The schema declares no foreign keys, so the order of these deletes is not
            // constrained by references between the tables.
            db.execSQL("DELETE FROM `recent_history_entity`");
            db.execSQL("DELETE FROM `category_entity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends, so the write-ahead log is flushed into the main
            // file before VACUUM; the result cursor is closed at once because only the side effect
            // matters.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so the step is skipped when an outer
            // transaction is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views; naming both tables lets observers
        // be invalidated by writes to either one.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "recent_history_entity", "category_entity");
    }

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 3 is the schema version. RoomOpenHelper compares it with the version stored in the file
        // to choose between creating, migrating or just opening the database.
        RoomOpenHelper openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                // episode_id is the primary key, so each episode has at most one row, and
                // inserting the same episode again collides with the existing row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `recent_history_entity` (`episode_title` TEXT, `duration_second` INTEGER NOT NULL, `image_url` TEXT, `last_active_time_second` INTEGER NOT NULL, `data_uri` TEXT, `duration` TEXT, `program_title` TEXT, `last_active_time` TEXT, `program_id` INTEGER NOT NULL, `episode_id` INTEGER NOT NULL, `create_time` INTEGER, `status` INTEGER NOT NULL, PRIMARY KEY(`episode_id`))");
                // Both indexes are non-unique, and onValidateSchema expects exactly these two,
                // with these names.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_recent_history_entity_create_time` ON `recent_history_entity` (`create_time`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_recent_history_entity_program_id` ON `recent_history_entity` (`program_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `category_entity` (`id` INTEGER NOT NULL, `web_bg_color` TEXT, `name` TEXT, `web_icon_img_url` TEXT, `text_color` TEXT, `bg_color` TEXT, `web_text_color` TEXT, `onboarding_url` TEXT, `icon_img_url` TEXT, PRIMARY KEY(`id`))");
                // Room's bookkeeping table: its single row, id 42, stores the identity hash that
                // is checked on later opens to detect a schema mismatch.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This string must equal the first hash passed to RoomOpenHelper below, or opening
                // an existing file reports a mismatch.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b016756ddc989cb55b12b3577834afd2')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Tables are dropped before the callbacks run, so each onDestructiveMigration sees
                // the emptied schema.
                db.execSQL("DROP TABLE IF EXISTS `recent_history_entity`");
                db.execSQL("DROP TABLE IF EXISTS `category_entity`");
                // mCallbacks is null when none were registered; the same guard and indexed loop
                // recur in onCreate and onOpen.
                if (EvdeviaMainDatabase_Impl.this.mCallbacks != null) {
                    int size = EvdeviaMainDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) EvdeviaMainDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected void onCreate(SupportSQLiteDatabase db) {
                if (EvdeviaMainDatabase_Impl.this.mCallbacks != null) {
                    int size = EvdeviaMainDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) EvdeviaMainDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored before the invalidation tracker is set up, because
                // tracking works against this open handle.
                EvdeviaMainDatabase_Impl.this.mDatabase = db;
                EvdeviaMainDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (EvdeviaMainDatabase_Impl.this.mCallbacks != null) {
                    int size = EvdeviaMainDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) EvdeviaMainDatabase_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes FTS sync triggers before any migration; this schema defines no FTS
                // tables, so the step finds nothing to remove here.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected columns of recent_history_entity. Each Column gives the name, the type,
                // a not-null flag and the primary-key position (0 for every column except
                // episode_id), then the default value, which is null throughout.
                HashMap hashMap = new HashMap(12);
                hashMap.put("episode_title", new TableInfo.Column("episode_title", "TEXT", false, 0, null, 1));
                hashMap.put("duration_second", new TableInfo.Column("duration_second", "INTEGER", true, 0, null, 1));
                hashMap.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
                hashMap.put("last_active_time_second", new TableInfo.Column("last_active_time_second", "INTEGER", true, 0, null, 1));
                hashMap.put("data_uri", new TableInfo.Column("data_uri", "TEXT", false, 0, null, 1));
                hashMap.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
                hashMap.put("program_title", new TableInfo.Column("program_title", "TEXT", false, 0, null, 1));
                hashMap.put("last_active_time", new TableInfo.Column("last_active_time", "TEXT", false, 0, null, 1));
                hashMap.put("program_id", new TableInfo.Column("program_id", "INTEGER", true, 0, null, 1));
                // Primary-key position 1 matches PRIMARY KEY(episode_id) in createAllTables.
                hashMap.put("episode_id", new TableInfo.Column("episode_id", "INTEGER", true, 1, null, 1));
                hashMap.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, 1));
                hashMap.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                // Empty set: this table declares no foreign keys.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(2);
                hashSet2.add(new TableInfo.Index("index_recent_history_entity_create_time", false, Arrays.asList("create_time")));
                hashSet2.add(new TableInfo.Index("index_recent_history_entity_program_id", false, Arrays.asList("program_id")));
                TableInfo recentHistoryEntityResult = new TableInfo("recent_history_entity", hashMap, hashSet, hashSet2);
                TableInfo recentHistoryEntityExisting = TableInfo.read(db, "recent_history_entity");
                // TableInfo equality compares columns, foreign keys and indexes. On any difference
                // this returns a failure whose message prints the expected and the found layouts,
                // and category_entity is never checked.
                if (!recentHistoryEntityResult.equals(recentHistoryEntityExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "recent_history_entity(com.evdevia.android.model.db.entity.RecentHistoryEntity).\n Expected:\n" + recentHistoryEntityResult + "\n Found:\n" + recentHistoryEntityExisting);
                }
                HashMap hashMap2 = new HashMap(9);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("web_bg_color", new TableInfo.Column("web_bg_color", "TEXT", false, 0, null, 1));
                hashMap2.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap2.put("web_icon_img_url", new TableInfo.Column("web_icon_img_url", "TEXT", false, 0, null, 1));
                hashMap2.put("text_color", new TableInfo.Column("text_color", "TEXT", false, 0, null, 1));
                hashMap2.put("bg_color", new TableInfo.Column("bg_color", "TEXT", false, 0, null, 1));
                hashMap2.put("web_text_color", new TableInfo.Column("web_text_color", "TEXT", false, 0, null, 1));
                hashMap2.put("onboarding_url", new TableInfo.Column("onboarding_url", "TEXT", false, 0, null, 1));
                hashMap2.put("icon_img_url", new TableInfo.Column("icon_img_url", "TEXT", false, 0, null, 1));
                // category_entity has no foreign keys and no indexes beyond its primary key id.
                TableInfo categoryEntityResult = new TableInfo("category_entity", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo categoryEntityExisting = TableInfo.read(db, "category_entity");
                if (!categoryEntityResult.equals(categoryEntityExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "category_entity(com.evdevia.android.model.db.entity.CategoryEntity).\n Expected:\n" + categoryEntityResult + "\n Found:\n" + categoryEntityExisting);
                }
                // Both tables matched, so the open proceeds.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }
        }, "b016756ddc989cb55b12b3577834afd2", "6d50e356a181e2c0874d16d06c8414f0");
        // The open helper is configured with the Room configuration's database name and with the
        // callback above, which drives creation, validation and migration.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(openCallback);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override // androidx.room.RoomDatabase
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Lists, per DAO interface, the type converters its implementation needs, so Room can
        // check them against those it was given.
        HashMap map = new HashMap();
        map.put(RecentHistoryDao.class, RecentHistoryDao_Impl.getRequiredConverters());
        map.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
        return map;
    }

    @Override // com.evdevia.android.model.db.EvdeviaMainDatabase
    public CategoryDao categoryDao() {
        CategoryDao it;
        // Fast path without the lock once the DAO exists.
        if (this._categoryDao != null) {
            return this._categoryDao;
        }
        // Checked again inside the lock, so two threads racing past the fast path still create a
        // single instance.
        synchronized (this) {
            if (this._categoryDao == null) {
                this._categoryDao = new CategoryDao_Impl(this);
            }
            it = this._categoryDao;
        }
        return it;
    }

    @Override // com.evdevia.android.model.db.EvdeviaMainDatabase
    public RecentHistoryDao recentHistoryDao() {
        RecentHistoryDao it;
        // Same double-checked pattern as categoryDao, guarded by the same monitor on this.
        if (this._recentHistoryDao != null) {
            return this._recentHistoryDao;
        }
        synchronized (this) {
            if (this._recentHistoryDao == null) {
                this._recentHistoryDao = new RecentHistoryDao_Impl(this);
            }
            it = this._recentHistoryDao;
        }
        return it;
    }
}
