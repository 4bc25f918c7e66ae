/*
 * Persists LineupFull rows in Room to implement LineupFullDao, in one table whose rows are keyed
 * by llid and selected by did. The constructor prepares an insertion adapter, deletion and update
 * adapters keyed on llid, and a shared delete-by-did statement. Each write wraps its statement in
 * a transaction that commits only when the statement finishes. getFull returns at most one
 * LineupFull per did, even when several rows share that did.
 */
package com.seldeno.app.model.dao;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.seldeno.app.model.entity.LineupFull;

import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LineupFullDao_Impl extends LineupFullDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LineupFull> __insertionAdapterOfLineupFull;

  private final EntityDeletionOrUpdateAdapter<LineupFull> __deletionAdapterOfLineupFull;

  private final EntityDeletionOrUpdateAdapter<LineupFull> __updateAdapterOfLineupFull;

  // Compiled once and reused by delFull(int) through acquire/release.
  private final SharedSQLiteStatement __preparedStmtOfDelFull;

  public LineupFullDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLineupFull = new EntityInsertionAdapter<LineupFull>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an llid of 0 as NULL, so the database can assign the key when llid is an
        // integer primary key. OR ABORT throws on a conflict.
        return "INSERT OR ABORT INTO `LineupFull` (`llid`,`lid`,`did`,`type`,`mson`,`tvsId`,`areaId`,`tvrid`,`stbrid`,`fre`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LineupFull value) {
        stmt.bindLong(1, value.llid);
        stmt.bindLong(2, value.lid);
        stmt.bindLong(3, value.did);
        stmt.bindLong(4, value.type);
        if (value.mson == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.mson);
        }
        stmt.bindLong(6, value.tvsId);
        stmt.bindLong(7, value.areaId);
        stmt.bindLong(8, value.tvrid);
        stmt.bindLong(9, value.stbrid);
        stmt.bindLong(10, value.fre);
      }
    };
    // Deletes by llid only; the other fields of the object are not consulted.
    this.__deletionAdapterOfLineupFull = new EntityDeletionOrUpdateAdapter<LineupFull>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LineupFull` WHERE `llid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LineupFull value) {
        stmt.bindLong(1, value.llid);
      }
    };
    this.__updateAdapterOfLineupFull = new EntityDeletionOrUpdateAdapter<LineupFull>(__db) {
      @Override
      public String createQuery() {
        // Both the SET list and the WHERE clause use llid, so an update never moves a row to a new
        // key. It targets the row that carries the object's llid.
        return "UPDATE OR ABORT `LineupFull` SET `llid` = ?,`lid` = ?,`did` = ?,`type` = ?,`mson` = ?,`tvsId` = ?,`areaId` = ?,`tvrid` = ?,`stbrid` = ?,`fre` = ? WHERE `llid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LineupFull value) {
        stmt.bindLong(1, value.llid);
        stmt.bindLong(2, value.lid);
        stmt.bindLong(3, value.did);
        stmt.bindLong(4, value.type);
        if (value.mson == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.mson);
        }
        stmt.bindLong(6, value.tvsId);
        stmt.bindLong(7, value.areaId);
        stmt.bindLong(8, value.tvrid);
        stmt.bindLong(9, value.stbrid);
        stmt.bindLong(10, value.fre);
        // The eleventh slot is the WHERE key and must repeat the llid bound to slot 1.
        stmt.bindLong(11, value.llid);
      }
    };
    this.__preparedStmtOfDelFull = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from LineupFull where  did=?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts full inside a transaction. A conflict aborts the insert, rolls the transaction back
  // and throws to the caller.
  @Override
  public void saveFull(final LineupFull full) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLineupFull.insert(full);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row with full's llid. A missing row is not an error.
  @Override
  public void delFull(final LineupFull full) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLineupFull.handle(full);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites every column of the row with full's llid. If no row has that llid, nothing changes.
  @Override
  public void updateFull(final LineupFull full) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLineupFull.handle(full);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row for did at once, whereas the entity overload removes only one llid.
  @Override
  public void delFull(final int did) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction begins and released after it ends, on both the
    // success and failure paths.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelFull.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, did);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelFull.release(_stmt);
    }
  }

  // Returns the first row found for did, or null if there is none. With several rows for one did,
  // SQLite decides which comes first, since the query has no ORDER BY.
  @Override
  public LineupFull getFull(final int did) {
    final String _sql = "select * from LineupFull where  did=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, did);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column positions are resolved by name before any row is read; a missing column throws and
      // the finally block still cleans up.
      final int _cursorIndexOfLlid = CursorUtil.getColumnIndexOrThrow(_cursor, "llid");
      final int _cursorIndexOfLid = CursorUtil.getColumnIndexOrThrow(_cursor, "lid");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfMson = CursorUtil.getColumnIndexOrThrow(_cursor, "mson");
      final int _cursorIndexOfTvsId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvsId");
      final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "areaId");
      final int _cursorIndexOfTvrid = CursorUtil.getColumnIndexOrThrow(_cursor, "tvrid");
      final int _cursorIndexOfStbrid = CursorUtil.getColumnIndexOrThrow(_cursor, "stbrid");
      final int _cursorIndexOfFre = CursorUtil.getColumnIndexOrThrow(_cursor, "fre");
      final LineupFull _result;
      // Only the first row is mapped; any further rows are left unread and closed with the cursor.
      if (_cursor.moveToFirst()) {
        _result = new LineupFull();
        final int _tmpLlid;
        _tmpLlid = _cursor.getInt(_cursorIndexOfLlid);
        _result.llid = _tmpLlid;
        final int _tmpLid;
        _tmpLid = _cursor.getInt(_cursorIndexOfLid);
        _result.lid = _tmpLid;
        final int _tmpDid;
        _tmpDid = _cursor.getInt(_cursorIndexOfDid);
        _result.did = _tmpDid;
        final short _tmpType;
        _tmpType = _cursor.getShort(_cursorIndexOfType);
        _result.type = _tmpType;
        final String _tmpMson;
        if (_cursor.isNull(_cursorIndexOfMson)) {
          _tmpMson = null;
        } else {
          _tmpMson = _cursor.getString(_cursorIndexOfMson);
        }
        _result.mson = _tmpMson;
        final int _tmpTvsId;
        _tmpTvsId = _cursor.getInt(_cursorIndexOfTvsId);
        _result.tvsId = _tmpTvsId;
        final int _tmpAreaId;
        _tmpAreaId = _cursor.getInt(_cursorIndexOfAreaId);
        _result.areaId = _tmpAreaId;
        final int _tmpTvrid;
        _tmpTvrid = _cursor.getInt(_cursorIndexOfTvrid);
        _result.tvrid = _tmpTvrid;
        final int _tmpStbrid;
        _tmpStbrid = _cursor.getInt(_cursorIndexOfStbrid);
        _result.stbrid = _tmpStbrid;
        final int _tmpFre;
        _tmpFre = _cursor.getInt(_cursorIndexOfFre);
        _result.fre = _tmpFre;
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
