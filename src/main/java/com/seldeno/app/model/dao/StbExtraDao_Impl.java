/*
 * Implements StbExtraDao on Room for the StbExtra table. The constructor builds three statement
 * adapters once, for insert, delete and update, and each binds a StbExtra's fields to its SQL
 * placeholders. Each write method runs one adapter call inside its own transaction. getExtra runs
 * a select by did and maps the first matching row back into a new StbExtra. Every method first
 * asserts that it is not inside a suspending transaction.
 */
package com.seldeno.app.model.dao;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.seldeno.app.model.entity.StbExtra;

import java.util.Collections;
import java.util.List;

public final class StbExtraDao_Impl extends StbExtraDao {
  private final RoomDatabase __db;

  /**
   * Each adapter holds one SQL statement and its bind logic. The order of bind calls must match
   * the placeholder order in that statement's text.
   */
  private final EntityInsertionAdapter __insertionAdapterOfStbExtra;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfStbExtra;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfStbExtra;

  public StbExtraDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStbExtra = new EntityInsertionAdapter<StbExtra>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of 0 when extid is 0. OR ABORT makes a constraint
        // conflict fail the statement with an exception.
        return "INSERT OR ABORT INTO `StbExtra` (`extid`,`did`,`areaid`,`spid`,`spName`,`lineupid`,`bindTvDid`,`edited`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StbExtra value) {
        stmt.bindLong(1, value.getExtid());
        stmt.bindLong(2, value.getDid());
        stmt.bindLong(3, value.getAreaid());
        stmt.bindLong(4, value.getSpid());
        // spName is the only column bound as nullable. A null name is written as SQL NULL because
        // bindString does not take null.
        if (value.getSpName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSpName());
        }
        stmt.bindLong(6, value.getLineupid());
        stmt.bindLong(7, value.getBindTvDid());
        final int _tmp;
        // edited is stored as 1 or 0, and getExtra turns any non-zero value back into true.
        _tmp = value.isEdited() ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
    this.__deletionAdapterOfStbExtra = new EntityDeletionOrUpdateAdapter<StbExtra>(__db) {
      @Override
      public String createQuery() {
        // Only extid identifies the row to delete; the entity's other fields are ignored.
        return "DELETE FROM `StbExtra` WHERE `extid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StbExtra value) {
        stmt.bindLong(1, value.getExtid());
      }
    };
    this.__updateAdapterOfStbExtra = new EntityDeletionOrUpdateAdapter<StbExtra>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `StbExtra` SET `extid` = ?,`did` = ?,`areaid` = ?,`spid` = ?,`spName` = ?,`lineupid` = ?,`bindTvDid` = ?,`edited` = ? WHERE `extid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StbExtra value) {
        stmt.bindLong(1, value.getExtid());
        stmt.bindLong(2, value.getDid());
        stmt.bindLong(3, value.getAreaid());
        stmt.bindLong(4, value.getSpid());
        if (value.getSpName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSpName());
        }
        stmt.bindLong(6, value.getLineupid());
        stmt.bindLong(7, value.getBindTvDid());
        final int _tmp;
        _tmp = value.isEdited() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // Placeholder 9 repeats extid for the WHERE clause. The row is found by the entity's own
        // extid, and its extid column is rewritten with the same value.
        stmt.bindLong(9, value.getExtid());
      }
    };
  }

  /**
   * Empty because every column maps directly to a long, a string or an integer-backed boolean.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delStbExtra(StbExtra stbExtra) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the affected row count, which is discarded here. Deleting an extid that has
      // no row therefore finishes without error.
      __deletionAdapterOfStbExtra.handle(stbExtra);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran. An exception from the adapter
      // skips that call and rolls the delete back.
      __db.endTransaction();
    }
  }

  @Override
  public StbExtra getExtra(int did) {
    final String _sql = "select * from StbExtra where did=? ";
    // Borrows a pooled query with one argument slot. The finally block releases it after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, did);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column indexes are looked up once by name, so a missing column throws here before any row
      // is read.
      final int _cursorIndexOfExtid = CursorUtil.getColumnIndexOrThrow(_cursor, "extid");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfAreaid = CursorUtil.getColumnIndexOrThrow(_cursor, "areaid");
      final int _cursorIndexOfSpid = CursorUtil.getColumnIndexOrThrow(_cursor, "spid");
      final int _cursorIndexOfSpName = CursorUtil.getColumnIndexOrThrow(_cursor, "spName");
      final int _cursorIndexOfLineupid = CursorUtil.getColumnIndexOrThrow(_cursor, "lineupid");
      final int _cursorIndexOfBindTvDid = CursorUtil.getColumnIndexOrThrow(_cursor, "bindTvDid");
      final int _cursorIndexOfEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "edited");
      final StbExtra _result;
      // Only the first row is mapped. With no ORDER BY, SQLite decides which row comes first when
      // several share a did.
      if(_cursor.moveToFirst()) {
        _result = new StbExtra();
        _result.setExtid(_cursor.getInt(_cursorIndexOfExtid));
        _result.setDid(_cursor.getInt(_cursorIndexOfDid));
        _result.setAreaid(_cursor.getInt(_cursorIndexOfAreaid));
        _result.setSpid(_cursor.getInt(_cursorIndexOfSpid));
        final String _tmpSpName;
        if (_cursor.isNull(_cursorIndexOfSpName)) {
          _tmpSpName = null;
        } else {
          _tmpSpName = _cursor.getString(_cursorIndexOfSpName);
        }
        _result.setSpName(_tmpSpName);
        _result.setLineupid(_cursor.getInt(_cursorIndexOfLineupid));
        _result.setBindTvDid(_cursor.getInt(_cursorIndexOfBindTvDid));
        final boolean _tmpEdited;
        _tmpEdited = _cursor.getInt(_cursorIndexOfEdited) != 0;
        _result.setEdited(_tmpEdited);
      } else {
        // No matching row gives null, so callers must check the result before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long saveStbExtra(StbExtra stbExtra) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted row. A constraint conflict throws instead, and the
      // transaction rolls back.
      long _result = __insertionAdapterOfStbExtra.insertAndReturnId(stbExtra);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStbExtra(StbExtra stbExtra) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches on extid. If no row has that extid, nothing changes and no error is raised.
      __updateAdapterOfStbExtra.handle(stbExtra);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
