/*
 * Builds one process-wide Room database of type EvdeviaMainDatabase on first init and hands the
 * same instance out statically afterwards. init must run before getDatabase, which returns null
 * until then. The builder uses the application context, so no Activity is held by the static
 * field. The two registered migrations let an installed schema at version 1 or 2 be upgraded in
 * place.
 */
package com.evdevia.android.auth;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.evdevia.android.model.db.EvdeviaMainDatabase;

public class DatabaseHolder {

    /**
     * Null until init runs; after that every getDatabase call returns this instance.
     */
    private static EvdeviaMainDatabase database;

    /**
     * Drops episode_play_position and creates recent_history_entity keyed by episode_id; the
     * column types and nullability must match what Room expects for the entity, or opening the
     * database fails validation.
     */
    static final androidx.room.migration.Migration migration1To2 = new androidx.room.migration.Migration(1, 2) {
        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS episode_play_position");
            db.execSQL("CREATE TABLE IF NOT EXISTS recent_history_entity (" +
                    "  episode_id INTEGER NOT NULL, " +
                    " program_id INTEGER NOT NULL, " +
                    " episode_title TEXT , " +
                    " program_title TEXT , " +
                    "  image_url TEXT , " +
                    " data_uri TEXT , " +
                    " duration TEXT , " +
                    " duration_second INTEGER NOT NULL , " +
                    " last_active_time TEXT , " +
                    "  last_active_time_second INTEGER NOT NULL , " +
                    " create_time INTEGER , " +
                    " status INTEGER NOT NULL, " +
                    "PRIMARY KEY(episode_id))");

            // Names follow Room's index_<table>_<column> pattern, which Room compares against
            // declared entity indices when it validates the schema.
            db.execSQL("CREATE INDEX index_recent_history_entity_program_id ON recent_history_entity(program_id)");
            db.execSQL("CREATE INDEX index_recent_history_entity_create_time ON recent_history_entity(create_time)");
        }
    };

    /**
     * Only adds category_entity keyed by id and leaves existing tables untouched; IF NOT EXISTS
     * lets it run even when the table is already present.
     */
    static final androidx.room.migration.Migration migration2To3 = new androidx.room.migration.Migration(2, 3) {
        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS category_entity (" +
                    "  id INTEGER NOT NULL, " +
                    " web_bg_color TEXT , " +
                    " name TEXT , " +
                    "  web_icon_img_url TEXT , " +
                    " text_color TEXT , " +
                    " bg_color TEXT , " +
                    " web_text_color TEXT , " +
                    " onboarding_url TEXT , " +
                    "  icon_img_url TEXT , " +
                    "PRIMARY KEY(id))");
        }
    };

    public static final void init(Context context) {
        if (database == null) {
            // The file name identifies the on-disk database; a different name would open a new
            // empty database instead of migrating the existing one.
            RoomDatabase.Builder builder = Room.databaseBuilder(context.getApplicationContext(), EvdeviaMainDatabase.class, "evdevia_main_db");
            // Room chains migrations, so a version 1 database runs 1→2 and then 2→3 on first open.
            builder.addMigrations(migration1To2);
            builder.addMigrations(migration2To3);
            database = (EvdeviaMainDatabase) builder.build();
        }
    }

    public static final EvdeviaMainDatabase getDatabase() {
        return database;
    }
}
