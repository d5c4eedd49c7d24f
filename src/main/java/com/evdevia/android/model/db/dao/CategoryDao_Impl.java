/*
 * Implements the category DAO against a RoomDatabase with hand-bound SQL on the category_entity
 * table. Every write runs synchronously on the calling thread inside a transaction: begin, run the
 * adapter or statement, mark it successful, then end in finally, so an exception rolls the whole
 * call back. Reads return an RxJava Single that runs its query only on subscription and maps each
 * cursor row to a CategoryEntity column by column, turning SQL NULL into a null string. The
 * constructor builds the statement adapters once, and all later calls share them through the
 * fields below.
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

import androidx.sqlite.db.SupportSQLiteStatement;

import com.evdevia.android.model.db.entity.CategoryEntity;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class CategoryDao_Impl extends CategoryDao {
  /**
   * Shared by every method; each write's transaction and each read's query go through this one
   * database.
   */
  private final RoomDatabase __db;

  /**
   * Insert-or-ignore adapter, used only by insert; a clashing row is skipped rather than raising
   * an error.
   */
  private final EntityInsertionAdapter<CategoryEntity> __insertionAdapterOfCategoryEntity;

  /**
   * Insert-or-abort adapter, used only by insertAll; a clashing row throws and aborts the batch.
   */
  private final EntityInsertionAdapter<CategoryEntity> __insertionAdapterOfCategoryEntity_1;

  /**
   * Deletes by id only, so the other fields of the passed entity play no part in which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<CategoryEntity> __deletionAdapterOfCategoryEntity;

  /**
   * One compiled statement that is reused across removeAllData calls through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveAllData;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryEntity = new EntityInsertionAdapter<CategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // The nine placeholders follow this column order, and bind below fills positions 1 to 9 in
        // the same order, so reordering one without the other silently stores values in the wrong
        // columns.
        return "INSERT OR IGNORE INTO `category_entity` (`id`,`web_bg_color`,`name`,`web_icon_img_url`,`text_color`,`bg_color`,`web_text_color`,`onboarding_url`,`icon_img_url`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CategoryEntity value) {
        statement.bindLong(1, value.getId());
        // Each string field is checked first so that a null field is stored as SQL NULL through
        // bindNull instead of being passed to bindString.
        if (value.getWebBgColor() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getWebBgColor());
        }
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        if (value.getWebIconImgUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getWebIconImgUrl());
        }
        if (value.getTextColor() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getTextColor());
        }
        if (value.getBgColor() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getBgColor());
        }
        if (value.getWebTextColor() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getWebTextColor());
        }
        if (value.getOnboardingUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getOnboardingUrl());
        }
        if (value.getIconImgUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getIconImgUrl());
        }
      }
    };
    this.__insertionAdapterOfCategoryEntity_1 = new EntityInsertionAdapter<CategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // Same columns and binding as the adapter above; only the conflict clause differs, which
        // makes insert and insertAll behave differently on a repeated id.
        return "INSERT OR ABORT INTO `category_entity` (`id`,`web_bg_color`,`name`,`web_icon_img_url`,`text_color`,`bg_color`,`web_text_color`,`onboarding_url`,`icon_img_url`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CategoryEntity value) {
        statement.bindLong(1, value.getId());
        if (value.getWebBgColor() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getWebBgColor());
        }
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        if (value.getWebIconImgUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getWebIconImgUrl());
        }
        if (value.getTextColor() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getTextColor());
        }
        if (value.getBgColor() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getBgColor());
        }
        if (value.getWebTextColor() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getWebTextColor());
        }
        if (value.getOnboardingUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getOnboardingUrl());
        }
        if (value.getIconImgUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getIconImgUrl());
        }
      }
    };
    this.__deletionAdapterOfCategoryEntity = new EntityDeletionOrUpdateAdapter<CategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // An id that matches no row deletes nothing and raises no error.
        return "DELETE FROM `category_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CategoryEntity value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfRemoveAllData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no placeholders, so nothing is bound before it executes, and every row of the table
        // is removed.
        final String _query = "DELETE FROM category_entity";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed because every column maps to an int or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(final CategoryEntity categoryEntity) {
    // Checked before the transaction opens, so this blocking call is refused in a suspending
    // transaction context before it touches the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCategoryEntity.handle(categoryEntity);
      // Marked successful only after handle returns; if handle throws, the finally block ends the
      // transaction without this mark and the delete is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<CategoryEntity>> getAll() {
    final String _sql = "SELECT * FROM category_entity";
    // Acquires a pooled query with zero bind arguments; it is returned to the pool only in
    // finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing is read here; the callable runs on each subscription, on whatever thread subscribes,
    // so a caller must pick a background scheduler.
    return RxRoom.createSingle(new Callable<List<CategoryEntity>>() {
      @Override
      public List<CategoryEntity> call() throws Exception {
        // The cursor is read directly without being copied and is closed in finally even when
        // mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per query; a missing column throws, and the
          // Single signals that as its error.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWebBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "web_bg_color");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfWebIconImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "web_icon_img_url");
          final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
          final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_color");
          final int _cursorIndexOfWebTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "web_text_color");
          final int _cursorIndexOfOnboardingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "onboarding_url");
          final int _cursorIndexOfIconImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_img_url");
          // Presized to the row count; an empty table yields an empty list rather than an error,
          // unlike queryCategoryByName.
          final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CategoryEntity _item;
            _item = new CategoryEntity();
            final int _tmpId;
            // The id is read as an int, so it must fit in 32 bits even though it is bound as a
            // long on insert.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpWebBgColor;
            if (_cursor.isNull(_cursorIndexOfWebBgColor)) {
              _tmpWebBgColor = null;
            } else {
              _tmpWebBgColor = _cursor.getString(_cursorIndexOfWebBgColor);
            }
            _item.setWebBgColor(_tmpWebBgColor);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpWebIconImgUrl;
            if (_cursor.isNull(_cursorIndexOfWebIconImgUrl)) {
              _tmpWebIconImgUrl = null;
            } else {
              _tmpWebIconImgUrl = _cursor.getString(_cursorIndexOfWebIconImgUrl);
            }
            _item.setWebIconImgUrl(_tmpWebIconImgUrl);
            final String _tmpTextColor;
            if (_cursor.isNull(_cursorIndexOfTextColor)) {
              _tmpTextColor = null;
            } else {
              _tmpTextColor = _cursor.getString(_cursorIndexOfTextColor);
            }
            _item.setTextColor(_tmpTextColor);
            final String _tmpBgColor;
            if (_cursor.isNull(_cursorIndexOfBgColor)) {
              _tmpBgColor = null;
            } else {
              _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
            }
            _item.setBgColor(_tmpBgColor);
            final String _tmpWebTextColor;
            if (_cursor.isNull(_cursorIndexOfWebTextColor)) {
              _tmpWebTextColor = null;
            } else {
              _tmpWebTextColor = _cursor.getString(_cursorIndexOfWebTextColor);
            }
            _item.setWebTextColor(_tmpWebTextColor);
            final String _tmpOnboardingUrl;
            if (_cursor.isNull(_cursorIndexOfOnboardingUrl)) {
              _tmpOnboardingUrl = null;
            } else {
              _tmpOnboardingUrl = _cursor.getString(_cursorIndexOfOnboardingUrl);
            }
            _item.setOnboardingUrl(_tmpOnboardingUrl);
            final String _tmpIconImgUrl;
            if (_cursor.isNull(_cursorIndexOfIconImgUrl)) {
              _tmpIconImgUrl = null;
            } else {
              _tmpIconImgUrl = _cursor.getString(_cursorIndexOfIconImgUrl);
            }
            _item.setIconImgUrl(_tmpIconImgUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing here frees the cursor on both the normal and the exception path.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is garbage-collected, so one Single can be subscribed
        // several times and rerun the same query.
        _statement.release();
      }
    });
  }

  @Override
  public Long insert(final CategoryEntity categoryEntity) {
    // Same guard and transaction pattern as delete; the id is read before the transaction ends.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With the ignore clause, a clashing row is skipped and -1 comes back. For example,
      // inserting a category whose id is already stored returns -1 and leaves the stored row
      // unchanged, and the transaction still commits.
      long _result = __insertionAdapterOfCategoryEntity.insertAndReturnId(categoryEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<CategoryEntity> categoryEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in list order. If the second of three entities clashes, the abort throws,
      // setTransactionSuccessful is skipped, and endTransaction rolls back the first entity too,
      // so nothing is kept and no list is returned.
      List<Long> _result = __insertionAdapterOfCategoryEntity_1.insertAndReturnIdsList(categoryEntities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<CategoryEntity> queryCategoryByName(final String name) {
    final String _sql = "SELECT * FROM category_entity WHERE name = ?";
    // The argument is bound now, when the method is called, so the name is fixed even if
    // subscription happens later.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds SQL NULL, and name = NULL matches no row in SQL, so a null name always
    // ends in EmptyResultSetException.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    return RxRoom.createSingle(new Callable<CategoryEntity>() {
      @Override
      public CategoryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWebBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "web_bg_color");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfWebIconImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "web_icon_img_url");
          final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
          final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bg_color");
          final int _cursorIndexOfWebTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "web_text_color");
          final int _cursorIndexOfOnboardingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "onboarding_url");
          final int _cursorIndexOfIconImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_img_url");
          final CategoryEntity _result;
          // Only the first row is mapped; with no ORDER BY, which row comes first is unspecified
          // when several categories share a name.
          if(_cursor.moveToFirst()) {
            _result = new CategoryEntity();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpWebBgColor;
            if (_cursor.isNull(_cursorIndexOfWebBgColor)) {
              _tmpWebBgColor = null;
            } else {
              _tmpWebBgColor = _cursor.getString(_cursorIndexOfWebBgColor);
            }
            _result.setWebBgColor(_tmpWebBgColor);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpWebIconImgUrl;
            if (_cursor.isNull(_cursorIndexOfWebIconImgUrl)) {
              _tmpWebIconImgUrl = null;
            } else {
              _tmpWebIconImgUrl = _cursor.getString(_cursorIndexOfWebIconImgUrl);
            }
            _result.setWebIconImgUrl(_tmpWebIconImgUrl);
            final String _tmpTextColor;
            if (_cursor.isNull(_cursorIndexOfTextColor)) {
              _tmpTextColor = null;
            } else {
              _tmpTextColor = _cursor.getString(_cursorIndexOfTextColor);
            }
            _result.setTextColor(_tmpTextColor);
            final String _tmpBgColor;
            if (_cursor.isNull(_cursorIndexOfBgColor)) {
              _tmpBgColor = null;
            } else {
              _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
            }
            _result.setBgColor(_tmpBgColor);
            final String _tmpWebTextColor;
            if (_cursor.isNull(_cursorIndexOfWebTextColor)) {
              _tmpWebTextColor = null;
            } else {
              _tmpWebTextColor = _cursor.getString(_cursorIndexOfWebTextColor);
            }
            _result.setWebTextColor(_tmpWebTextColor);
            final String _tmpOnboardingUrl;
            if (_cursor.isNull(_cursorIndexOfOnboardingUrl)) {
              _tmpOnboardingUrl = null;
            } else {
              _tmpOnboardingUrl = _cursor.getString(_cursorIndexOfOnboardingUrl);
            }
            _result.setOnboardingUrl(_tmpOnboardingUrl);
            final String _tmpIconImgUrl;
            if (_cursor.isNull(_cursorIndexOfIconImgUrl)) {
              _tmpIconImgUrl = null;
            } else {
              _tmpIconImgUrl = _cursor.getString(_cursorIndexOfIconImgUrl);
            }
            _result.setIconImgUrl(_tmpIconImgUrl);
          } else {
            _result = null;
          }
          // An RxJava Single cannot emit null, so a missing row is reported as an
          // EmptyResultSetException error that carries the SQL text.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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

  @Override
  public void removeAllData() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction opens and is handed back in finally
    // after endTransaction, so the next call can reuse it even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllData.acquire();
    __db.beginTransaction();
    try {
      // Runs the table-wide delete; the row count it returns is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllData.release(_stmt);
    }
  }
}
