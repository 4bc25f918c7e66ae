/*
 * Persists LineupCh channel rows in Room to implement LineupChDao. The constructor builds four
 * reusable pieces: an insertion adapter writing all fifteen columns, deletion and update adapters
 * keyed on lcid, and a shared statement that deletes by deviceId. Each write runs in its own
 * transaction, which rolls back if the statement throws. getCh reads every row of one device back
 * into LineupCh objects by assigning their public fields directly. A single row is removed with
 * delCh(LineupCh), and all of a device's rows with delCh(int).
 */
package com.seldeno.app.model.dao;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.seldeno.app.model.entity.LineupCh;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LineupChDao_Impl extends LineupChDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LineupCh> __insertionAdapterOfLineupCh;

  // Deletes by lcid alone; the other fields of the object passed in are ignored.
  private final EntityDeletionOrUpdateAdapter<LineupCh> __deletionAdapterOfLineupCh;

  // Rewrites every column of the row whose lcid equals the object's lcid.
  private final EntityDeletionOrUpdateAdapter<LineupCh> __updateAdapterOfLineupCh;

  // Compiled once and reused by delCh(int) through acquire/release.
  private final SharedSQLiteStatement __preparedStmtOfDelCh;

  public LineupChDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLineupCh = new EntityInsertionAdapter<LineupCh>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an lcid of 0 as NULL, which leaves key assignment to the database when lcid
        // is an integer primary key. OR ABORT throws on a constraint conflict instead of replacing
        // the row.
        return "INSERT OR ABORT INTO `LineupCh` (`lcid`,`channelId`,`name`,`num`,`logo`,`ishidden`,`isHd`,`countryId`,`linupId`,`type`,`fee`,`deviceId`,`sequence`,`encnum`,`encname`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LineupCh value) {
        stmt.bindLong(1, value.lcid);
        stmt.bindLong(2, value.channelId);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        stmt.bindLong(4, value.num);
        if (value.logo == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.logo);
        }
        stmt.bindLong(6, value.ishidden);
        stmt.bindLong(7, value.isHd);
        if (value.countryId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.countryId);
        }
        stmt.bindLong(9, value.linupId);
        stmt.bindLong(10, value.type);
        stmt.bindLong(11, value.fee);
        stmt.bindLong(12, value.deviceId);
        stmt.bindLong(13, value.sequence);
        if (value.encnum == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindBlob(14, value.encnum);
        }
        if (value.encname == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindBlob(15, value.encname);
        }
      }
    };
    this.__deletionAdapterOfLineupCh = new EntityDeletionOrUpdateAdapter<LineupCh>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LineupCh` WHERE `lcid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LineupCh value) {
        stmt.bindLong(1, value.lcid);
      }
    };
    this.__updateAdapterOfLineupCh = new EntityDeletionOrUpdateAdapter<LineupCh>(__db) {
      @Override
      public String createQuery() {
        // lcid is both set and matched, so this statement never changes a row's key. If no row has
        // that lcid, nothing is updated and no error is raised.
        return "UPDATE OR ABORT `LineupCh` SET `lcid` = ?,`channelId` = ?,`name` = ?,`num` = ?,`logo` = ?,`ishidden` = ?,`isHd` = ?,`countryId` = ?,`linupId` = ?,`type` = ?,`fee` = ?,`deviceId` = ?,`sequence` = ?,`encnum` = ?,`encname` = ? WHERE `lcid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LineupCh value) {
        stmt.bindLong(1, value.lcid);
        stmt.bindLong(2, value.channelId);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        stmt.bindLong(4, value.num);
        if (value.logo == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.logo);
        }
        stmt.bindLong(6, value.ishidden);
        stmt.bindLong(7, value.isHd);
        if (value.countryId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.countryId);
        }
        stmt.bindLong(9, value.linupId);
        stmt.bindLong(10, value.type);
        stmt.bindLong(11, value.fee);
        stmt.bindLong(12, value.deviceId);
        stmt.bindLong(13, value.sequence);
        if (value.encnum == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindBlob(14, value.encnum);
        }
        if (value.encname == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindBlob(15, value.encname);
        }
        // The sixteenth slot feeds the WHERE clause and must hold the same lcid that was bound to
        // slot 1.
        stmt.bindLong(16, value.lcid);
      }
    };
    this.__preparedStmtOfDelCh = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from LineupCh where  deviceId=?";
        return _query;
      }
    };
  }

  // The list is empty because every column maps to a primitive, a String or a byte[].
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts one channel. A conflict or other failure rolls the transaction back and the exception
  // reaches the caller.
  @Override
  public void saveCh(final LineupCh ch) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLineupCh.insert(ch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the single row whose lcid matches ch. handle's affected-row count is dropped, so a
  // missing row passes silently.
  @Override
  public void delCh(final LineupCh ch) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLineupCh.handle(ch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row with all fields of ch. ch must carry the lcid of an existing row, or
  // the call changes nothing.
  @Override
  public void updateCh(final LineupCh ch) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLineupCh.handle(ch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every channel of one device with one statement in one transaction, so a failure leaves
  // all of that device's rows in place.
  @Override
  public void delCh(final int deviceId) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before beginTransaction, and release runs after endTransaction in finally,
    // so the statement is returned for reuse on every path.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelCh.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, deviceId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelCh.release(_stmt);
    }
  }

  // Returns all channels stored for deviceId, in whatever order SQLite yields, since the query has
  // no ORDER BY. A device with no rows gives an empty list.
  @Override
  public List<LineupCh> getCh(final int deviceId) {
    final String _sql = "select * from LineupCh where  deviceId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // All fifteen column positions are resolved by name before reading. A missing column throws
      // here, and the finally block still closes the cursor.
      final int _cursorIndexOfLcid = CursorUtil.getColumnIndexOrThrow(_cursor, "lcid");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfIshidden = CursorUtil.getColumnIndexOrThrow(_cursor, "ishidden");
      final int _cursorIndexOfIsHd = CursorUtil.getColumnIndexOrThrow(_cursor, "isHd");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
      final int _cursorIndexOfLinupId = CursorUtil.getColumnIndexOrThrow(_cursor, "linupId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFee = CursorUtil.getColumnIndexOrThrow(_cursor, "fee");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfEncnum = CursorUtil.getColumnIndexOrThrow(_cursor, "encnum");
      final int _cursorIndexOfEncname = CursorUtil.getColumnIndexOrThrow(_cursor, "encname");
      // Sized to the row count, so the loop never regrows the list.
      final List<LineupCh> _result = new ArrayList<LineupCh>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LineupCh _item;
        _item = new LineupCh();
        final int _tmpLcid;
        _tmpLcid = _cursor.getInt(_cursorIndexOfLcid);
        _item.lcid = _tmpLcid;
        final int _tmpChannelId;
        _tmpChannelId = _cursor.getInt(_cursorIndexOfChannelId);
        _item.channelId = _tmpChannelId;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.name = _tmpName;
        final int _tmpNum;
        _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        _item.num = _tmpNum;
        final String _tmpLogo;
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _tmpLogo = null;
        } else {
          _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        }
        _item.logo = _tmpLogo;
        final int _tmpIshidden;
        _tmpIshidden = _cursor.getInt(_cursorIndexOfIshidden);
        _item.ishidden = _tmpIshidden;
        // Each column is read with the getter matching its field: getShort for isHd, type and fee,
        // and getInt for the other whole-number columns.
        final short _tmpIsHd;
        _tmpIsHd = _cursor.getShort(_cursorIndexOfIsHd);
        _item.isHd = _tmpIsHd;
        final String _tmpCountryId;
        if (_cursor.isNull(_cursorIndexOfCountryId)) {
          _tmpCountryId = null;
        } else {
          _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
        }
        _item.countryId = _tmpCountryId;
        final int _tmpLinupId;
        _tmpLinupId = _cursor.getInt(_cursorIndexOfLinupId);
        _item.linupId = _tmpLinupId;
        final short _tmpType;
        _tmpType = _cursor.getShort(_cursorIndexOfType);
        _item.type = _tmpType;
        final short _tmpFee;
        _tmpFee = _cursor.getShort(_cursorIndexOfFee);
        _item.fee = _tmpFee;
        final int _tmpDeviceId;
        _tmpDeviceId = _cursor.getInt(_cursorIndexOfDeviceId);
        _item.deviceId = _tmpDeviceId;
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.sequence = _tmpSequence;
        // A NULL blob becomes a null array; otherwise getBlob returns the stored bytes.
        final byte[] _tmpEncnum;
        if (_cursor.isNull(_cursorIndexOfEncnum)) {
          _tmpEncnum = null;
        } else {
          _tmpEncnum = _cursor.getBlob(_cursorIndexOfEncnum);
        }
        _item.encnum = _tmpEncnum;
        final byte[] _tmpEncname;
        if (_cursor.isNull(_cursorIndexOfEncname)) {
          _tmpEncname = null;
        } else {
          _tmpEncname = _cursor.getBlob(_cursorIndexOfEncname);
        }
        _item.encname = _tmpEncname;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query here stops both from leaking when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
