/*
 * Reads and writes the AcSpecMode table through one RoomDatabase. The constructor prepares five
 * pieces: an insert adapter, a delete adapter that matches on acmid, a full-row update adapter,
 * and two reusable delete statements. Each write method runs its one statement inside its own
 * transaction. That transaction is marked successful only after the statement returns, so a thrown
 * exception makes endTransaction roll it back. getAllMode runs a pooled one-argument query and
 * copies each cursor row into a new AcSpecMode. Every shared statement and pooled query is
 * acquired per call and handed back in a finally block.
 */
package com.seldeno.app.model.dao;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.seldeno.app.model.entity.AcSpecMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AcSpecModeDao_Impl extends AcSpecModeDao {
  /**
   * All adapters, statements, queries and transactions below go through this database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AcSpecMode> __insertionAdapterOfAcSpecMode;

  private final EntityDeletionOrUpdateAdapter<AcSpecMode> __deletionAdapterOfAcSpecMode;

  private final EntityDeletionOrUpdateAdapter<AcSpecMode> __updateAdapterOfAcSpecMode;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMode;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMode;

  public AcSpecModeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAcSpecMode = new EntityInsertionAdapter<AcSpecMode>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound acmid of 0 into NULL, so a new mode with acmid 0 gets its key from
        // the database when that column is an integer primary key. OR ABORT makes a constraint
        // conflict throw instead of replacing an existing row.
        return "INSERT OR ABORT INTO `AcSpecMode` (`acmid`,`did`,`name`,`desc`,`acstate`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AcSpecMode value) {
        statement.bindLong(1, value.getAcmid());
        statement.bindLong(2, value.getDid());
        // Nullable text is bound as SQL NULL explicitly, because bindString rejects a null
        // argument.
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        if (value.getDesc() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getDesc());
        }
        if (value.getAcstate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getAcstate());
        }
      }
    };
    // Only acmid is bound, so every other field of the mode passed to deleteMode is ignored.
    this.__deletionAdapterOfAcSpecMode = new EntityDeletionOrUpdateAdapter<AcSpecMode>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AcSpecMode` WHERE `acmid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AcSpecMode value) {
        statement.bindLong(1, value.getAcmid());
      }
    };
    // Parameters 1 and 6 both carry acmid, so the row keeps its key and only its other columns are
    // rewritten. If no row has that acmid, nothing changes and no error is raised.
    this.__updateAdapterOfAcSpecMode = new EntityDeletionOrUpdateAdapter<AcSpecMode>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `AcSpecMode` SET `acmid` = ?,`did` = ?,`name` = ?,`desc` = ?,`acstate` = ? WHERE `acmid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AcSpecMode value) {
        statement.bindLong(1, value.getAcmid());
        statement.bindLong(2, value.getDid());
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        if (value.getDesc() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getDesc());
        }
        if (value.getAcstate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getAcstate());
        }
        statement.bindLong(6, value.getAcmid());
      }
    };
    // A compiled delete-by-acmid statement that is reused across calls; deleteMode(int) binds it
    // fresh on each use.
    this.__preparedStmtOfDeleteMode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from AcSpecMode where acmid = ?";
        return _query;
      }
    };
    // Uses the same reuse pattern to remove every mode that shares one did.
    this.__preparedStmtOfDeleteAllMode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from AcSpecMode where did = ?";
        return _query;
      }
    };
  }

  /**
   * This adapter needs no type converters; every column maps to an int or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long addMode(final AcSpecMode mode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With acmid 0, the returned row id is the key the database assigned. A failed insert throws
      // before setTransactionSuccessful, so the finally block rolls back.
      final long _result = __insertionAdapterOfAcSpecMode.insertAndReturnId(mode);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllMode(final int did) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction begins. The release in the finally block
    // returns it for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMode.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, did);
    __db.beginTransaction();
    try {
      // A did with no stored modes deletes nothing, and the affected-row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMode.release(_stmt);
    }
  }

  @Override
  public void deleteMode(final AcSpecMode mode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle reports how many rows it deleted, but that count is dropped, so deleting a mode
      // that was never stored passes silently.
      __deletionAdapterOfAcSpecMode.handle(mode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AcSpecMode> getAllMode(final int did) {
    final String _sql = "select * from AcSpecMode where did=?";
    // acquire draws a query object sized for one argument from Room's pool. It must be released
    // after the cursor is finished.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, did);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column positions are resolved by name once, before the loop. A missing column throws
      // rather than reading the wrong field.
      final int _cursorIndexOfAcmid = CursorUtil.getColumnIndexOrThrow(_cursor, "acmid");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfAcstate = CursorUtil.getColumnIndexOrThrow(_cursor, "acstate");
      // The list is presized to the row count. When no row matches, the method returns this empty
      // list, never null.
      final List<AcSpecMode> _result = new ArrayList<AcSpecMode>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AcSpecMode _item;
        _item = new AcSpecMode();
        final int _tmpAcmid;
        _tmpAcmid = _cursor.getInt(_cursorIndexOfAcmid);
        _item.setAcmid(_tmpAcmid);
        final int _tmpDid;
        _tmpDid = _cursor.getInt(_cursorIndexOfDid);
        _item.setDid(_tmpDid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        }
        _item.setDesc(_tmpDesc);
        final String _tmpAcstate;
        if (_cursor.isNull(_cursorIndexOfAcstate)) {
          _tmpAcstate = null;
        } else {
          _tmpAcstate = _cursor.getString(_cursorIndexOfAcstate);
        }
        _item.setAcstate(_tmpAcstate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before its query object returns to the pool, on both the normal path
      // and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(final AcSpecMode mode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of updated rows is not passed back to the caller.
      __updateAdapterOfAcSpecMode.handle(mode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMode(final int acmid) {
    __db.assertNotSuspendingTransaction();
    // Follows the same acquire, bind, execute and release order as deleteAllMode, keyed on acmid.
    // An unknown acmid removes nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMode.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, acmid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMode.release(_stmt);
    }
  }
}
