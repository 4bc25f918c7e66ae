/*
 * Stores and loads BleDevice rows with three columns through one RoomDatabase. save inserts inside
 * a transaction and returns the new row id. deleteBleDevice binds a reusable compiled delete
 * statement, runs it in a transaction, and returns the statement in a finally block. getBleDevice
 * runs a pooled one-argument query and builds a BleDevice from the first matching row, or returns
 * null when no row matches.
 */
package com.seldeno.app.model.dao;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.seldeno.app.model.entity.BleDevice;

import java.util.Collections;
import java.util.List;

public final class BleDeviceDao_Impl extends BleDeviceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BleDevice> __insertionAdapterOfBleDevice;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBleDevice;

  public BleDeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBleDevice = new EntityInsertionAdapter<BleDevice>(__db) {
      @Override
      public String createQuery() {
        // nullif maps a bleId of 0 to NULL so the database can assign the key when bleId is an
        // integer primary key. OR ABORT makes a conflict throw.
        return "INSERT OR ABORT INTO `BleDevice` (`bleId`,`mac`,`bleName`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BleDevice value) {
        statement.bindLong(1, value.getBleId());
        // mac and bleName may be null; they are bound as SQL NULL, because bindString rejects
        // null.
        if (value.getMac() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getMac());
        }
        if (value.getBleName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getBleName());
        }
      }
    };
    // This compiled statement is shared across calls. Each acquire in deleteBleDevice must be
    // paired with a release.
    this.__preparedStmtOfDeleteBleDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from BleDevice where bleId=?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteBleDevice(final int bleId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBleDevice.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, bleId);
    __db.beginTransaction();
    try {
      // A bleId with no stored row deletes nothing; the affected-row count is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release runs even if the delete throws, so the next call can reuse the compiled
      // statement.
      __preparedStmtOfDeleteBleDevice.release(_stmt);
    }
  }

  @Override
  public BleDevice getBleDevice(final int bleId) {
    final String _sql = "select * from BleDevice where bleId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bleId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfBleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bleId");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfBleName = CursorUtil.getColumnIndexOrThrow(_cursor, "bleName");
      final BleDevice _result;
      // Only the first matching row is used. With no match, the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new BleDevice();
        final int _tmpBleId;
        _tmpBleId = _cursor.getInt(_cursorIndexOfBleId);
        _result.setBleId(_tmpBleId);
        final String _tmpMac;
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _tmpMac = null;
        } else {
          _tmpMac = _cursor.getString(_cursorIndexOfMac);
        }
        _result.setMac(_tmpMac);
        final String _tmpBleName;
        if (_cursor.isNull(_cursorIndexOfBleName)) {
          _tmpBleName = null;
        } else {
          _tmpBleName = _cursor.getString(_cursorIndexOfBleName);
        }
        _result.setBleName(_tmpBleName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query object is released.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long save(final BleDevice bleDevice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned id is the database row id of the new device. With bleId 0, this is the key
      // the database generated. A thrown insert skips setTransactionSuccessful, so the insert is
      // rolled back.
      final long _result = __insertionAdapterOfBleDevice.insertAndReturnId(bleDevice);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
