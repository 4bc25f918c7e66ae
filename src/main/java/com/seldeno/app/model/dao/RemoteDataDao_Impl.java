/*
 * Stores and reads RemoteData rows in the RemoteData table through a RoomDatabase. The constructor
 * builds three reusable statements: an insert, a delete matched on lrid, and a delete of every row
 * with a given did. Each write method runs one of these inside its own transaction. The read
 * methods bind their arguments to a pooled query and copy cursor columns into objects. On every
 * write and read, the exts map passes through __mapConventer and keyGroups through __keyGroupConv,
 * so changing either converter changes what is stored and what comes back.
 */
package com.seldeno.app.model.dao;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.seldeno.app.model.conv.KeyGroupConv;
import com.seldeno.app.model.conv.MapConventer;
import com.seldeno.app.model.entity.RemoteData;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RemoteDataDao_Impl extends RemoteDataDao {
  /**
   * Every statement and adapter in this class runs against this database.
   */
  private final RoomDatabase __db;

  /**
   * The insert adapter built in the constructor, run by saveData.
   */
  private final EntityInsertionAdapter __insertionAdapterOfRemoteData;

  /**
   * Deletes a single row matched on its lrid; deleteData(RemoteData) runs it.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRemoteData;

  /**
   * The delete-by-did statement. It is acquired and released around each deleteData(int) call so
   * later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteData;

  /**
   * One instance turns exts into the blob stored in column exts when binding, and is also used
   * when reading that column back.
   */
  private final MapConventer __mapConventer = new MapConventer();

  /**
   * Turns keyGroups into the text stored in column keyGroups with from(), and back with to() on
   * read.
   */
  private final KeyGroupConv __keyGroupConv = new KeyGroupConv();

  public RemoteDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRemoteData = new EntityInsertionAdapter<RemoteData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an lrid of 0 into NULL, which lets SQLite pick the key. OR ABORT
        // makes a clash on an existing key throw an exception. Example: an object with lrid 0 gets
        // a key chosen by SQLite, while one with lrid 7 is stored as 7, or fails if 7 is already
        // taken.
        return "INSERT OR ABORT INTO `RemoteData` (`lrid`,`did`,`rid`,`fre`,`type`,`exts`,`extJSON`,`keyGroups`,`uiType`,`uiUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RemoteData entity) {
        // Placeholders are numbered from 1 in the same order as the column list in the INSERT, so
        // reordering either one breaks the mapping.
        stmt.bindLong(1, entity.getLrid());
        stmt.bindLong(2, entity.getDid());
        stmt.bindLong(3, entity.getRid());
        stmt.bindLong(4, entity.getFre());
        stmt.bindLong(5, entity.getType());
        final byte[] _tmp;
        _tmp = __mapConventer.mapToByteArray(entity.exts);
        // A null result from the converter is bound as SQL NULL rather than as an empty blob.
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindBlob(6, _tmp);
        }
        if (entity.extJSON == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.extJSON);
        }
        final String _tmp_1;
        // keyGroups becomes text through the converter; a null result leaves column 8 NULL.
        _tmp_1 = __keyGroupConv.from(entity.keyGroups);
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        stmt.bindLong(9, entity.getUiType());
        if (entity.getUiUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getUiUrl());
        }
      }
    };
    this.__deletionAdapterOfRemoteData = new EntityDeletionOrUpdateAdapter<RemoteData>(__db) {
      @Override
      public String createQuery() {
        // Only lrid picks the row, so the other fields of the passed object play no part.
        return "DELETE FROM `RemoteData` WHERE `lrid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RemoteData entity) {
        stmt.bindLong(1, entity.getLrid());
      }
    };
    this.__preparedStmtOfDeleteData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches every row that shares the did, not just one row.
        final String _query = "delete from RemoteData where did=?";
        return _query;
      }
    };
  }

  @Override
  public void deleteData(final RemoteData data) {
    // Room rejects this blocking call on a thread that is inside a suspending transaction. The
    // explicit transaction commits the delete only if handle returns normally.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows is dropped; an lrid with no row simply deletes nothing.
      __deletionAdapterOfRemoteData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      // Because this runs in finally, the transaction is rolled back whenever
      // setTransactionSuccessful was not reached.
      __db.endTransaction();
    }
  }

  @Override
  public List<Integer> getAllRids() {
    // distinct collapses repeated rid values so each one appears once, in whatever order SQLite
    // returns them.
    final String _sql = "select distinct rid from RemoteData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // The list capacity is preset to the row count. An empty table gives an empty list, not
      // null.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // A NULL rid becomes a null element in the list instead of 0.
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
      _statement.release();
    }
  }

  @Override
  public RemoteData getData(final int did) {
    final String _sql = "select * from RemoteData where did = ?;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, did);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // select * leaves the column order to the table, so each index is looked up by name; a
      // missing column throws here.
      final int _cursorIndexOfLrid = CursorUtil.getColumnIndexOrThrow(_cursor, "lrid");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
      final int _cursorIndexOfFre = CursorUtil.getColumnIndexOrThrow(_cursor, "fre");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExts = CursorUtil.getColumnIndexOrThrow(_cursor, "exts");
      final int _cursorIndexOfExtJSON = CursorUtil.getColumnIndexOrThrow(_cursor, "extJSON");
      final int _cursorIndexOfKeyGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "keyGroups");
      final int _cursorIndexOfUiType = CursorUtil.getColumnIndexOrThrow(_cursor, "uiType");
      final int _cursorIndexOfUiUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "uiUrl");
      final RemoteData _result;
      // Only the first matching row is read and any further rows with the same did are ignored.
      // With no match the method returns null. Example: if did 3 has rows with lrid 10 and 12, you
      // get whichever one SQLite returns first.
      if(_cursor.moveToFirst()) {
        _result = new RemoteData();
        _result.setLrid(_cursor.getInt(_cursorIndexOfLrid));
        _result.setDid(_cursor.getInt(_cursorIndexOfDid));
        _result.setRid(_cursor.getInt(_cursorIndexOfRid));
        _result.setFre(_cursor.getInt(_cursorIndexOfFre));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        final byte[] _tmp;
        if (_cursor.isNull(_cursorIndexOfExts)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfExts);
        }
        // The blob, or null for SQL NULL, goes through __mapConventer before it is assigned to
        // exts.
        _result.exts = __mapConventer.mapToByteArray(_tmp);
        if (_cursor.isNull(_cursorIndexOfExtJSON)) {
          _result.extJSON = null;
        } else {
          _result.extJSON = _cursor.getString(_cursorIndexOfExtJSON);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfKeyGroups)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfKeyGroups);
        }
        // The keyGroups text, or null, is turned back into the field value by to().
        _result.keyGroups = __keyGroupConv.to(_tmp_1);
        _result.setUiType(_cursor.getInt(_cursorIndexOfUiType));
        if (_cursor.isNull(_cursorIndexOfUiUrl)) {
          _result.setUiUrl(null);
        } else {
          _result.setUiUrl(_cursor.getString(_cursorIndexOfUiUrl));
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed even if mapping a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long saveData(final RemoteData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite assigned, which equals lrid when lrid was nonzero. A duplicate
      // key throws out of this call, skipping setTransactionSuccessful, so the transaction rolls
      // back.
      long _result = __insertionAdapterOfRemoteData.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(final int did) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired after the suspension check. Releasing it in finally hands it back
    // even when execution throws, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteData.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, did);
    __db.beginTransaction();
    try {
      // Removes every row with this did; finding no matching rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteData.release(_stmt);
    }
  }

  /**
   * No converters have to be supplied from outside, because both converters are created directly
   * as fields.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
