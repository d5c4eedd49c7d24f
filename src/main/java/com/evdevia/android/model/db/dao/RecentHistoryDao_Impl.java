/*
 * Stores one history row per episode in recent_history_entity and reads it back for RxJava
 * callers. Writes run on the caller's thread inside a database transaction, and each reuses an
 * insertion adapter, a deletion adapter or a shared statement that the constructor builds once.
 * Reads return a Single or Maybe whose query runs only when it is subscribed. Every read that
 * returns entities maps the same twelve columns onto a new RecentHistoryEntity, so renaming a
 * column means changing the insert binding, the UPDATE text and every reader together. The
 * recent-list, trimming and status queries all rank rows by create_time, so the Date given to
 * insert or update decides where a row ranks afterwards.
 */
package com.evdevia.android.model.db.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.evdevia.android.model.db.Converters;
import com.evdevia.android.model.db.entity.RecentHistoryEntity;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of RecentHistoryDao over recent_history_entity. The status column holds 1
 * for rows saved with a valid session and 0 for rows saved without one; create_time is stored as
 * epoch milliseconds through Converters.
 */
public final class RecentHistoryDao_Impl extends RecentHistoryDao {
  /**
   * The database that every adapter and shared statement here is bound to; its begin and end
   * transaction calls wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Used by insert: OR IGNORE keeps the stored row of an existing episode_id and returns -1, which
   * insertOrUpdate takes as the signal to update instead.
   */
  private final EntityInsertionAdapter<RecentHistoryEntity> __insertionAdapterOfRecentHistoryEntity;

  /**
   * Removes rows by episode_id alone. An entity whose episode id matches removes the stored row
   * whatever its other fields hold, and an id with no row deletes nothing.
   */
  private final EntityDeletionOrUpdateAdapter<RecentHistoryEntity> __deletionAdapterOfRecentHistoryEntity;

  /**
   * Shared because the UPDATE text never changes: it is compiled on first use and rebound with new
   * values on each update call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  /**
   * The unconditional delete behind removeAllData; unlike the status-filtered statement below, it
   * ignores status.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveAllData;

  /**
   * Its only placeholder is the number of rows to keep, bound on each call by
   * deleteEpsWhenOverLimit.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteEpsWhenOverLimit;

  /**
   * Its placeholder takes the status to delete; removeDataByStatusLogin, its only user here,
   * always binds 1.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveDataByStatusLogin;

  /**
   * Only builds the SQL holders and touches no table: each createQuery is read when its adapter or
   * statement is first acquired.
   */
  public RecentHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentHistoryEntity = new EntityInsertionAdapter<RecentHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder numbers used in bind, with episode_title as
        // 1 and status as 12. Adding or reordering a column means renumbering every bind call
        // below.
        return "INSERT OR IGNORE INTO `recent_history_entity` (`episode_title`,`duration_second`,`image_url`,`last_active_time_second`,`data_uri`,`duration`,`program_title`,`last_active_time`,`program_id`,`episode_id`,`create_time`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Must bind all twelve placeholders on every call. The adapter reuses one compiled
      // statement, so a placeholder left unbound would keep the value from the previous insert.
      @Override
      public void bind(SupportSQLiteStatement statement, RecentHistoryEntity value) {
        // Text fields are null-checked because bindString does not accept null; a null field is
        // stored as SQL NULL.
        if (value.getEpisodeTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getEpisodeTitle());
        }
        statement.bindLong(2, value.getDurationSecond());
        if (value.getImageUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getImageUrl());
        }
        statement.bindLong(4, value.getLastActiveTimeSecond());
        if (value.getDataUri() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getDataUri());
        }
        if (value.getDuration() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getDuration());
        }
        if (value.getProgramTitle() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getProgramTitle());
        }
        // last_active_time and duration are stored as text next to their whole-second columns.
        // Only the second-based position column and create_time are rewritten later by update.
        if (value.getLastActiveTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getLastActiveTime());
        }
        // program_id and episode_id are bound straight from int getters with no null branch, so
        // these columns always receive a number.
        statement.bindLong(9, value.getProgramId());
        statement.bindLong(10, value.getEpisodeId());
        final Long _tmp;
        // create_time uses the same converter that update uses, so both writers store the same
        // epoch-millisecond form. A null from the converter stores NULL, which sorts last in the
        // create_time DESC queries.
        _tmp = Converters.dateToTimestamp(value.getCreateTime());
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp);
        }
        // status is stored as given. The deletes and status readers below act on 1 and 0, so any
        // other value is never removed by removeDataByStatusLogin and never listed by the
        // not-logged-in readers.
        statement.bindLong(12, value.getStatus());
      }
    };
    this.__deletionAdapterOfRecentHistoryEntity = new EntityDeletionOrUpdateAdapter<RecentHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `recent_history_entity` WHERE `episode_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RecentHistoryEntity value) {
        // Only the episode id is read from the entity, so the other fields need not match the
        // stored row.
        statement.bindLong(1, value.getEpisodeId());
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders run last_active_time_second, create_time, episode_id, which is why
        // update binds its arguments out of signature order.
        final String _query = "UPDATE recent_history_entity SET last_active_time_second = ?, create_time = ? WHERE episode_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAllData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recent_history_entity";
        return _query;
      }
    };
    // Keeps the newest rows by create_time, as many as the bound limit, and deletes the rest.
    this.__preparedStmtOfDeleteEpsWhenOverLimit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite sorts NULL last under DESC, so rows without create_time are the first to be
        // dropped. Rows tied on create_time at the cut-off are kept or dropped in no fixed order.
        final String _query = "DELETE FROM recent_history_entity WHERE episode_id NOT IN (SELECT episode_id FROM recent_history_entity ORDER BY create_time DESC LIMIT ?)";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveDataByStatusLogin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recent_history_entity WHERE status = ?";
        return _query;
      }
    };
  }

  /**
   * No type converters need to be provided: Converters has static methods only.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Runs on the calling thread and returns the new rowid as a boxed long, so the result is never
   * null.
   */
  @Override
  public Long insert(final RecentHistoryEntity recentHistoryEntity) {
    // Throws before any SQL runs if a suspending transaction is open on this database and this
    // thread is not inside it; every write in this class starts with this check.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfRecentHistoryEntity.insertAndReturnId(recentHistoryEntity);
      // Success is marked only after the statement returns. If the insert throws, this step is
      // skipped and endTransaction in finally rolls the work back instead of committing it.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes inside its own transaction on the caller's thread and reports nothing back; whether a
   * row was removed is not visible to the caller.
   */
  @Override
  public void delete(final RecentHistoryEntity recentHistoryEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() binds the entity through the episode_id adapter and executes it; the count of
      // deleted rows it yields is discarded here.
      __deletionAdapterOfRecentHistoryEntity.handle(recentHistoryEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the position and create_time of the row with episodeId. The affected-row count is
   * ignored, so an id with no row changes nothing and raises no error. For example, update(42, 90,
   * date) binds 90 first, then the date as epoch milliseconds, then 42, to match the placeholder
   * order of the UPDATE text.
   */
  @Override
  public void update(final int episodeId, final int lastActiveSecond, final Date createTime) {
    __db.assertNotSuspendingTransaction();
    // The shared compiled statement is bound before the transaction opens. The release in finally
    // returns it even when the write throws, so the next call can reuse the same statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, lastActiveSecond);
    _argIndex = 2;
    final Long _tmp;
    // When the converter yields null, create_time is set to NULL. That moves the row to the end of
    // every create_time DESC list and makes it among the first removed by the next trim.
    _tmp = Converters.dateToTimestamp(createTime);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, episodeId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  /**
   * Empties the table in one statement whatever the status. removeDataByStatusLogin, by contrast,
   * keeps the rows with status 0.
   */
  @Override
  public void removeAllData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllData.acquire();
    // The transaction opens after the statement is acquired, and endTransaction runs before
    // release, so the statement returns to its slot only once the delete is committed or rolled
    // back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllData.release(_stmt);
    }
  }

  /**
   * Keeps the newest 10000 rows.
   */
  @Override
  public void deleteEpsWhenOverLimit() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEpsWhenOverLimit.acquire();
    int _argIndex = 1;
    // Example: with 10003 rows of distinct episode ids, the subquery selects the 10000 newest and
    // the 3 oldest by create_time are deleted. With 10000 rows or fewer, every episode id is in
    // the subquery and nothing is deleted.
    _stmt.bindLong(_argIndex, 10000);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEpsWhenOverLimit.release(_stmt);
    }
  }

  /**
   * Removes the rows saved with a valid session (status 1); rows saved without one stay.
   */
  @Override
  public void removeDataByStatusLogin() {
    // Same acquire, bind, transaction and release sequence as the other shared-statement writes,
    // with the status bound as a constant rather than taken from the caller.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveDataByStatusLogin.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, 1);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveDataByStatusLogin.release(_stmt);
    }
  }

  /**
   * Emits every row in whatever order SQLite returns it, since the query has no ORDER BY. An empty
   * table emits an empty list rather than an error.
   */
  @Override
  public Single<List<RecentHistoryEntity>> getAll() {
    final String _sql = "SELECT * FROM recent_history_entity";
    // The query comes from Room's shared pool with no arguments and goes back only in finalize, so
    // each subscription reruns the same statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createSingle defers the callable until subscription and runs it on the subscribing
    // thread. A list result is never null, so this Single does not fail with
    // EmptyResultSetException.
    return RxRoom.createSingle(new Callable<List<RecentHistoryEntity>>() {
      @Override
      public List<RecentHistoryEntity> call() throws Exception {
        // With false the cursor is not copied into memory first, and with null there is no
        // cancellation signal, so the read runs to the end once started.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. A missing column throws
          // IllegalArgumentException, which fails the Single.
          final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_title");
          final int _cursorIndexOfDurationSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_second");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfLastActiveTimeSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "last_active_time_second");
          final int _cursorIndexOfDataUri = CursorUtil.getColumnIndexOrThrow(_cursor, "data_uri");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfProgramTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "program_title");
          final int _cursorIndexOfLastActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_active_time");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
          final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          // Sized from the row count up front, so the loop adds items without growing the list.
          final List<RecentHistoryEntity> _result = new ArrayList<RecentHistoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RecentHistoryEntity _item;
            _item = new RecentHistoryEntity();
            final String _tmpEpisodeTitle;
            // SQL NULL in text columns stays Java null instead of being passed through getString.
            if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
              _tmpEpisodeTitle = null;
            } else {
              _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
            }
            _item.setEpisodeTitle(_tmpEpisodeTitle);
            final int _tmpDurationSecond;
            // Integer columns are read with getInt and no null check, so this mapping relies on
            // those columns never holding NULL.
            _tmpDurationSecond = _cursor.getInt(_cursorIndexOfDurationSecond);
            _item.setDurationSecond(_tmpDurationSecond);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _item.setImageUrl(_tmpImageUrl);
            final int _tmpLastActiveTimeSecond;
            _tmpLastActiveTimeSecond = _cursor.getInt(_cursorIndexOfLastActiveTimeSecond);
            _item.setLastActiveTimeSecond(_tmpLastActiveTimeSecond);
            final String _tmpDataUri;
            if (_cursor.isNull(_cursorIndexOfDataUri)) {
              _tmpDataUri = null;
            } else {
              _tmpDataUri = _cursor.getString(_cursorIndexOfDataUri);
            }
            _item.setDataUri(_tmpDataUri);
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            _item.setDuration(_tmpDuration);
            final String _tmpProgramTitle;
            if (_cursor.isNull(_cursorIndexOfProgramTitle)) {
              _tmpProgramTitle = null;
            } else {
              _tmpProgramTitle = _cursor.getString(_cursorIndexOfProgramTitle);
            }
            _item.setProgramTitle(_tmpProgramTitle);
            final String _tmpLastActiveTime;
            if (_cursor.isNull(_cursorIndexOfLastActiveTime)) {
              _tmpLastActiveTime = null;
            } else {
              _tmpLastActiveTime = _cursor.getString(_cursorIndexOfLastActiveTime);
            }
            _item.setLastActiveTime(_tmpLastActiveTime);
            final int _tmpProgramId;
            _tmpProgramId = _cursor.getInt(_cursorIndexOfProgramId);
            _item.setProgramId(_tmpProgramId);
            final int _tmpEpisodeId;
            _tmpEpisodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
            _item.setEpisodeId(_tmpEpisodeId);
            final Date _tmpCreateTime;
            final Long _tmp;
            // The null check comes before getLong so that a NULL reaches the converter as null,
            // not as the 0 that getLong gives for a NULL column.
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _tmpCreateTime = Converters.fromTimestamp(_tmp);
            _item.setCreateTime(_tmpCreateTime);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            _result.add(_item);
          }
          // The cursor is closed on both success and failure, while the pooled query is kept for
          // the next subscription.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Completes without a value when the episode has no row.
   */
  @Override
  public Maybe<RecentHistoryEntity> getRecentHistoryByEpisodeId(final int episodeId) {
    // The id is bound when the method is called, so it is fixed when the Maybe is created; the row
    // itself is read only at subscription.
    final String _sql = "SELECT * FROM recent_history_entity WHERE episode_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, episodeId);
    // Maybe.fromCallable turns a null return into completion without a value, which is how the
    // no-row branch ends. This path does not go through RxRoom.createSingle, so it raises no
    // EmptyResultSetException.
    return Maybe.fromCallable(new Callable<RecentHistoryEntity>() {
      @Override
      public RecentHistoryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_title");
          final int _cursorIndexOfDurationSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_second");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfLastActiveTimeSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "last_active_time_second");
          final int _cursorIndexOfDataUri = CursorUtil.getColumnIndexOrThrow(_cursor, "data_uri");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfProgramTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "program_title");
          final int _cursorIndexOfLastActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_active_time");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
          final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final RecentHistoryEntity _result;
          // Only the first row is read; if more rows shared the id, the rest would be ignored.
          if(_cursor.moveToFirst()) {
            _result = new RecentHistoryEntity();
            final String _tmpEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
              _tmpEpisodeTitle = null;
            } else {
              _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
            }
            _result.setEpisodeTitle(_tmpEpisodeTitle);
            final int _tmpDurationSecond;
            _tmpDurationSecond = _cursor.getInt(_cursorIndexOfDurationSecond);
            _result.setDurationSecond(_tmpDurationSecond);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _result.setImageUrl(_tmpImageUrl);
            final int _tmpLastActiveTimeSecond;
            _tmpLastActiveTimeSecond = _cursor.getInt(_cursorIndexOfLastActiveTimeSecond);
            _result.setLastActiveTimeSecond(_tmpLastActiveTimeSecond);
            final String _tmpDataUri;
            if (_cursor.isNull(_cursorIndexOfDataUri)) {
              _tmpDataUri = null;
            } else {
              _tmpDataUri = _cursor.getString(_cursorIndexOfDataUri);
            }
            _result.setDataUri(_tmpDataUri);
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            _result.setDuration(_tmpDuration);
            final String _tmpProgramTitle;
            if (_cursor.isNull(_cursorIndexOfProgramTitle)) {
              _tmpProgramTitle = null;
            } else {
              _tmpProgramTitle = _cursor.getString(_cursorIndexOfProgramTitle);
            }
            _result.setProgramTitle(_tmpProgramTitle);
            final String _tmpLastActiveTime;
            if (_cursor.isNull(_cursorIndexOfLastActiveTime)) {
              _tmpLastActiveTime = null;
            } else {
              _tmpLastActiveTime = _cursor.getString(_cursorIndexOfLastActiveTime);
            }
            _result.setLastActiveTime(_tmpLastActiveTime);
            final int _tmpProgramId;
            _tmpProgramId = _cursor.getInt(_cursorIndexOfProgramId);
            _result.setProgramId(_tmpProgramId);
            final int _tmpEpisodeId;
            _tmpEpisodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
            _result.setEpisodeId(_tmpEpisodeId);
            final Date _tmpCreateTime;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _tmpCreateTime = Converters.fromTimestamp(_tmp);
            _result.setCreateTime(_tmpCreateTime);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _result.setStatus(_tmpStatus);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The 20 most recently saved rows, newest first.
   */
  @Override
  public Single<List<RecentHistoryEntity>> getLastst20EpsList() {
    // Ties on create_time come back in no fixed order and NULL times come last, so which rows fill
    // the last of the 20 places can vary.
    final String _sql = "SELECT * FROM recent_history_entity ORDER BY create_time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The count is a bound parameter, so changing it means changing this bind, not the SQL text.
    _statement.bindLong(_argIndex, 20);
    // Same per-row mapping as getAll; only the SQL and its bound limit differ.
    return RxRoom.createSingle(new Callable<List<RecentHistoryEntity>>() {
      @Override
      public List<RecentHistoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_title");
          final int _cursorIndexOfDurationSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_second");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfLastActiveTimeSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "last_active_time_second");
          final int _cursorIndexOfDataUri = CursorUtil.getColumnIndexOrThrow(_cursor, "data_uri");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfProgramTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "program_title");
          final int _cursorIndexOfLastActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_active_time");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
          final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final List<RecentHistoryEntity> _result = new ArrayList<RecentHistoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RecentHistoryEntity _item;
            _item = new RecentHistoryEntity();
            final String _tmpEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
              _tmpEpisodeTitle = null;
            } else {
              _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
            }
            _item.setEpisodeTitle(_tmpEpisodeTitle);
            final int _tmpDurationSecond;
            _tmpDurationSecond = _cursor.getInt(_cursorIndexOfDurationSecond);
            _item.setDurationSecond(_tmpDurationSecond);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _item.setImageUrl(_tmpImageUrl);
            final int _tmpLastActiveTimeSecond;
            _tmpLastActiveTimeSecond = _cursor.getInt(_cursorIndexOfLastActiveTimeSecond);
            _item.setLastActiveTimeSecond(_tmpLastActiveTimeSecond);
            final String _tmpDataUri;
            if (_cursor.isNull(_cursorIndexOfDataUri)) {
              _tmpDataUri = null;
            } else {
              _tmpDataUri = _cursor.getString(_cursorIndexOfDataUri);
            }
            _item.setDataUri(_tmpDataUri);
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            _item.setDuration(_tmpDuration);
            final String _tmpProgramTitle;
            if (_cursor.isNull(_cursorIndexOfProgramTitle)) {
              _tmpProgramTitle = null;
            } else {
              _tmpProgramTitle = _cursor.getString(_cursorIndexOfProgramTitle);
            }
            _item.setProgramTitle(_tmpProgramTitle);
            final String _tmpLastActiveTime;
            if (_cursor.isNull(_cursorIndexOfLastActiveTime)) {
              _tmpLastActiveTime = null;
            } else {
              _tmpLastActiveTime = _cursor.getString(_cursorIndexOfLastActiveTime);
            }
            _item.setLastActiveTime(_tmpLastActiveTime);
            final int _tmpProgramId;
            _tmpProgramId = _cursor.getInt(_cursorIndexOfProgramId);
            _item.setProgramId(_tmpProgramId);
            final int _tmpEpisodeId;
            _tmpEpisodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
            _item.setEpisodeId(_tmpEpisodeId);
            final Date _tmpCreateTime;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _tmpCreateTime = Converters.fromTimestamp(_tmp);
            _item.setCreateTime(_tmpCreateTime);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on collection like the other readers, so resubscribing reruns the query with 20
      // still bound.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * A Single cannot emit null, so an episode with no row ends in EmptyResultSetException.
   */
  @Override
  public Single<Integer> getLastActiveTimeSecondByEpsiId(final int epsiId) {
    // Only one column is selected, so the value is read at index 0 rather than by name.
    final String _sql = "SELECT last_active_time_second FROM recent_history_entity WHERE episode_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, epsiId);
    // Each subscription queries again, so the value emitted is the one stored at subscription
    // time, not at the time of the call.
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          // A row whose last_active_time_second is NULL also ends here and fails the same way as a
          // missing row, because both leave the result null.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed even when the exception above is thrown.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Builds an IN list with one placeholder per element. For [5, 9, 12] the SQL ends with IN
   * (?,?,?) and 5, 9 and 12 are bound at 1, 2 and 3. Rows come back in SQLite's order, not the
   * order of the list, and an id repeated in the list still yields its row once.
   */
  @Override
  public Single<List<RecentHistoryEntity>> getRecentHistoryByEpisodeId(final List<Integer> episodeIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM recent_history_entity WHERE episode_id IN (");
    // The list is read now, while the statement is built, so later changes to it do not affect the
    // query. Its size must stay within SQLite's host-parameter limit.
    final int _inputSize = episodeIds.size();
    // An empty list gives IN (), which SQLite accepts and which matches nothing, so the Single
    // emits an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The query has no other parameters, so the argument count is just the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : episodeIds) {
      // A null element binds NULL, and episode_id IN (NULL) is never true, so a null id matches
      // nothing rather than failing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    return RxRoom.createSingle(new Callable<List<RecentHistoryEntity>>() {
      @Override
      public List<RecentHistoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_title");
          final int _cursorIndexOfDurationSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_second");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfLastActiveTimeSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "last_active_time_second");
          final int _cursorIndexOfDataUri = CursorUtil.getColumnIndexOrThrow(_cursor, "data_uri");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfProgramTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "program_title");
          final int _cursorIndexOfLastActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_active_time");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
          final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final List<RecentHistoryEntity> _result = new ArrayList<RecentHistoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RecentHistoryEntity _item_1;
            _item_1 = new RecentHistoryEntity();
            final String _tmpEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
              _tmpEpisodeTitle = null;
            } else {
              _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
            }
            _item_1.setEpisodeTitle(_tmpEpisodeTitle);
            final int _tmpDurationSecond;
            _tmpDurationSecond = _cursor.getInt(_cursorIndexOfDurationSecond);
            _item_1.setDurationSecond(_tmpDurationSecond);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _item_1.setImageUrl(_tmpImageUrl);
            final int _tmpLastActiveTimeSecond;
            _tmpLastActiveTimeSecond = _cursor.getInt(_cursorIndexOfLastActiveTimeSecond);
            _item_1.setLastActiveTimeSecond(_tmpLastActiveTimeSecond);
            final String _tmpDataUri;
            if (_cursor.isNull(_cursorIndexOfDataUri)) {
              _tmpDataUri = null;
            } else {
              _tmpDataUri = _cursor.getString(_cursorIndexOfDataUri);
            }
            _item_1.setDataUri(_tmpDataUri);
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            _item_1.setDuration(_tmpDuration);
            final String _tmpProgramTitle;
            if (_cursor.isNull(_cursorIndexOfProgramTitle)) {
              _tmpProgramTitle = null;
            } else {
              _tmpProgramTitle = _cursor.getString(_cursorIndexOfProgramTitle);
            }
            _item_1.setProgramTitle(_tmpProgramTitle);
            final String _tmpLastActiveTime;
            if (_cursor.isNull(_cursorIndexOfLastActiveTime)) {
              _tmpLastActiveTime = null;
            } else {
              _tmpLastActiveTime = _cursor.getString(_cursorIndexOfLastActiveTime);
            }
            _item_1.setLastActiveTime(_tmpLastActiveTime);
            final int _tmpProgramId;
            _tmpProgramId = _cursor.getInt(_cursorIndexOfProgramId);
            _item_1.setProgramId(_tmpProgramId);
            final int _tmpEpisodeId;
            _tmpEpisodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
            _item_1.setEpisodeId(_tmpEpisodeId);
            final Date _tmpCreateTime;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _tmpCreateTime = Converters.fromTimestamp(_tmp);
            _item_1.setCreateTime(_tmpCreateTime);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item_1.setStatus(_tmpStatus);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query keeps one binding per list element until this callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Rows saved with the given status (1 with a valid session, 0 without), newest first.
   */
  @Override
  public Single<List<RecentHistoryEntity>> getRecentHistoryListByStatus(final int statusLogin) {
    // Rows are newest first by create_time, with NULL times last.
    final String _sql = "SELECT * FROM recent_history_entity WHERE status = ? ORDER BY create_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Any int is accepted; a status that no row holds gives an empty list.
    _statement.bindLong(_argIndex, statusLogin);
    return RxRoom.createSingle(new Callable<List<RecentHistoryEntity>>() {
      @Override
      public List<RecentHistoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_title");
          final int _cursorIndexOfDurationSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_second");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfLastActiveTimeSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "last_active_time_second");
          final int _cursorIndexOfDataUri = CursorUtil.getColumnIndexOrThrow(_cursor, "data_uri");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfProgramTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "program_title");
          final int _cursorIndexOfLastActiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_active_time");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
          final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final List<RecentHistoryEntity> _result = new ArrayList<RecentHistoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RecentHistoryEntity _item;
            _item = new RecentHistoryEntity();
            final String _tmpEpisodeTitle;
            if (_cursor.isNull(_cursorIndexOfEpisodeTitle)) {
              _tmpEpisodeTitle = null;
            } else {
              _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
            }
            _item.setEpisodeTitle(_tmpEpisodeTitle);
            final int _tmpDurationSecond;
            _tmpDurationSecond = _cursor.getInt(_cursorIndexOfDurationSecond);
            _item.setDurationSecond(_tmpDurationSecond);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _item.setImageUrl(_tmpImageUrl);
            final int _tmpLastActiveTimeSecond;
            _tmpLastActiveTimeSecond = _cursor.getInt(_cursorIndexOfLastActiveTimeSecond);
            _item.setLastActiveTimeSecond(_tmpLastActiveTimeSecond);
            final String _tmpDataUri;
            if (_cursor.isNull(_cursorIndexOfDataUri)) {
              _tmpDataUri = null;
            } else {
              _tmpDataUri = _cursor.getString(_cursorIndexOfDataUri);
            }
            _item.setDataUri(_tmpDataUri);
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            _item.setDuration(_tmpDuration);
            final String _tmpProgramTitle;
            if (_cursor.isNull(_cursorIndexOfProgramTitle)) {
              _tmpProgramTitle = null;
            } else {
              _tmpProgramTitle = _cursor.getString(_cursorIndexOfProgramTitle);
            }
            _item.setProgramTitle(_tmpProgramTitle);
            final String _tmpLastActiveTime;
            if (_cursor.isNull(_cursorIndexOfLastActiveTime)) {
              _tmpLastActiveTime = null;
            } else {
              _tmpLastActiveTime = _cursor.getString(_cursorIndexOfLastActiveTime);
            }
            _item.setLastActiveTime(_tmpLastActiveTime);
            final int _tmpProgramId;
            _tmpProgramId = _cursor.getInt(_cursorIndexOfProgramId);
            _item.setProgramId(_tmpProgramId);
            final int _tmpEpisodeId;
            _tmpEpisodeId = _cursor.getInt(_cursorIndexOfEpisodeId);
            _item.setEpisodeId(_tmpEpisodeId);
            final Date _tmpCreateTime;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _tmpCreateTime = Converters.fromTimestamp(_tmp);
            _item.setCreateTime(_tmpCreateTime);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Episode ids of the rows saved without a valid session, newest first, at most defaultLimitEps.
   */
  @Override
  public Single<List<Integer>> getNotLoginEpsIdsByAmount(final int defaultLimitEps) {
    // Only episode_id is selected, so the result holds ids alone, in create_time DESC order.
    final String _sql = "SELECT episode_id FROM recent_history_entity WHERE status = ? ORDER BY create_time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, 0);
    _argIndex = 2;
    // SQLite reads a negative LIMIT as no limit, so a negative defaultLimitEps returns every
    // matching id, while 0 returns an empty list.
    _statement.bindLong(_argIndex, defaultLimitEps);
    return RxRoom.createSingle(new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item;
            // A NULL episode_id would be added as a null Integer, so the list can hold nulls.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same as getNotLoginEpsIdsByAmount with the default count of 20.
   */
  @Override
  public Single<List<Integer>> getNotLoginEpsIdsByDefaultValue() {
    // Uses the same SQL text as getNotLoginEpsIdsByAmount, so both lists rank rows the same way;
    // only the bound limit differs.
    final String _sql = "SELECT episode_id FROM recent_history_entity WHERE status = ? ORDER BY create_time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, 0);
    _argIndex = 2;
    _statement.bindLong(_argIndex, 20);
    return RxRoom.createSingle(new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
