/*
 * Stores and reads FavProgram rows in a Room database to implement FavProgramDao. The constructor
 * prepares an insertion adapter and a shared delete statement, and later calls reuse both. Each
 * write runs inside a transaction that commits only if its statement completes. getAll and
 * getProgram map each cursor row back into a FavProgram by column name. Lookups and deletes match
 * on the pair of typeid and resId, while inserts carry every column.
 */
package com.seldeno.app.model.dao;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.seldeno.app.model.entity.FavProgram;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavProgramDao_Impl extends FavProgramDao {
  // Every adapter, query and transaction in this class goes through this one database handle.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FavProgram> __insertionAdapterOfFavProgram;

  // The delete SQL is compiled once and handed out by acquire/release on each delProgram call, so
  // repeated deletes don't compile it again.
  private final SharedSQLiteStatement __preparedStmtOfDelProgram;

  public FavProgramDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavProgram = new EntityInsertionAdapter<FavProgram>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an fpid of 0 as NULL. An unsaved FavProgram can therefore let the database
        // assign the key, when fpid is an integer primary key. OR ABORT makes a constraint clash
        // throw instead of replacing the existing row.
        return "INSERT OR ABORT INTO `FavProgram` (`fpid`,`typeid`,`resId`,`name`,`thumb`,`startTime`,`endTime`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavProgram value) {
        stmt.bindLong(1, value.getFpid());
        stmt.bindLong(2, value.getTypeid());
        if (value.getResId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getResId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getThumb() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThumb());
        }
        stmt.bindLong(6, value.getStartTime());
        stmt.bindLong(7, value.getEndTime());
      }
    };
    this.__preparedStmtOfDelProgram = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from FavProgram where typeid = ? and resId = ?";
        return _query;
      }
    };
  }

  // The list is empty because every FavProgram column maps to a primitive or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts one row in its own transaction. If insert throws, setTransactionSuccessful is skipped
  // and endTransaction in finally rolls the write back.
  @Override
  public void addProgram(final FavProgram program) {
    // Throws if called from inside a suspending transaction on this database, which this blocking
    // call must not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavProgram.insert(program);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row matching both typeid and resId; zero matches is not an error. The shared
  // statement is bound before the transaction starts. It is released in finally after
  // endTransaction, so it is returned for reuse even when the delete throws.
  @Override
  public void delProgram(final int typeid, final String resId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelProgram.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, typeid);
    _argIndex = 2;
    // A null resId binds NULL, and because `resId = NULL` is never true in SQL, the call then
    // deletes nothing.
    if (resId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, resId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelProgram.release(_stmt);
    }
  }

  // Returns every row as a new FavProgram, or an empty list for an empty table. The cursor and the
  // pooled query are both released in finally.
  @Override
  public List<FavProgram> getAll() {
    final String _sql = "select * from FavProgram";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column positions are looked up by name once before the loop, so the mapping doesn't depend
      // on the column order of select *. A missing column throws here.
      final int _cursorIndexOfFpid = CursorUtil.getColumnIndexOrThrow(_cursor, "fpid");
      final int _cursorIndexOfTypeid = CursorUtil.getColumnIndexOrThrow(_cursor, "typeid");
      final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "resId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      // Sized to the row count up front, so adding each item needs no regrowth.
      final List<FavProgram> _result = new ArrayList<FavProgram>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FavProgram _item;
        _item = new FavProgram();
        final int _tmpFpid;
        _tmpFpid = _cursor.getInt(_cursorIndexOfFpid);
        _item.setFpid(_tmpFpid);
        final short _tmpTypeid;
        _tmpTypeid = _cursor.getShort(_cursorIndexOfTypeid);
        _item.setTypeid(_tmpTypeid);
        final String _tmpResId;
        // Each string column is checked with isNull first, so a stored NULL stays a null field.
        if (_cursor.isNull(_cursorIndexOfResId)) {
          _tmpResId = null;
        } else {
          _tmpResId = _cursor.getString(_cursorIndexOfResId);
        }
        _item.setResId(_tmpResId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpThumb;
        if (_cursor.isNull(_cursorIndexOfThumb)) {
          _tmpThumb = null;
        } else {
          _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
        }
        _item.setThumb(_tmpThumb);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.setEndTime(_tmpEndTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row matching typeid and resId, or null when none matches. Any further
  // matches are ignored.
  @Override
  public FavProgram getProgram(final int typeid, final String resId) {
    final String _sql = "select * from FavProgram where typeid=? and resId=?";
    // Acquires a pooled query with two argument slots, which must match the two placeholders bound
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, typeid);
    _argIndex = 2;
    // As in delProgram, a null resId matches no row, so the result is null.
    if (resId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, resId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfFpid = CursorUtil.getColumnIndexOrThrow(_cursor, "fpid");
      final int _cursorIndexOfTypeid = CursorUtil.getColumnIndexOrThrow(_cursor, "typeid");
      final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "resId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final FavProgram _result;
      // moveToFirst returns false on an empty cursor, and that is the only path to a null result.
      if (_cursor.moveToFirst()) {
        _result = new FavProgram();
        final int _tmpFpid;
        _tmpFpid = _cursor.getInt(_cursorIndexOfFpid);
        _result.setFpid(_tmpFpid);
        final short _tmpTypeid;
        _tmpTypeid = _cursor.getShort(_cursorIndexOfTypeid);
        _result.setTypeid(_tmpTypeid);
        final String _tmpResId;
        if (_cursor.isNull(_cursorIndexOfResId)) {
          _tmpResId = null;
        } else {
          _tmpResId = _cursor.getString(_cursorIndexOfResId);
        }
        _result.setResId(_tmpResId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpThumb;
        if (_cursor.isNull(_cursorIndexOfThumb)) {
          _tmpThumb = null;
        } else {
          _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
        }
        _result.setThumb(_tmpThumb);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.setStartTime(_tmpStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.setEndTime(_tmpEndTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
