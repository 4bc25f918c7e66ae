/*
 * Maps Alarm objects to and from the Alarm table's eleven columns using one RoomDatabase. The
 * constructor builds three adapters: insert, delete matched on alarmId, and a full-row update
 * keyed on alarmId. addAlarm, deleteAlarm and updateAlarm each run one adapter call inside its own
 * transaction. Each commits only if the call returns and otherwise rolls back in the finally
 * block. getAlarm and getAllAlarm run pooled queries and rebuild Alarm objects field by field from
 * the cursor. getAlarm returns null when nothing matches. getAllAlarm returns a list that is empty
 * in that case.
 */
package com.seldeno.app.model.dao;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.seldeno.app.model.entity.Alarm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AlarmDao_Impl extends AlarmDao {
  /**
   * This one database backs every adapter, query and transaction in this class.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter; bind indexes 1 to 11 follow the column order in its query.
   */
  private final EntityInsertionAdapter<Alarm> __insertionAdapterOfAlarm;

  /**
   * This adapter binds only alarmId, so an Alarm passed for deletion needs nothing but its key
   * set.
   */
  private final EntityDeletionOrUpdateAdapter<Alarm> __deletionAdapterOfAlarm;

  /**
   * Full-row update adapter with twelve parameters: the eleven columns, then alarmId again for the
   * WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<Alarm> __updateAdapterOfAlarm;

  public AlarmDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlarm = new EntityInsertionAdapter<Alarm>(__db) {
      @Override
      public String createQuery() {
        // nullif maps an alarmId of 0 to NULL, so an alarm built with alarmId 0 gets its key from
        // the database when that column is an integer primary key. OR ABORT makes a constraint
        // conflict throw instead of overwriting a row.
        return "INSERT OR ABORT INTO `Alarm` (`alarmId`,`resId`,`typeId`,`eventId`,`sn`,`cname`,`thumb`,`startTime`,`endTime`,`cid`,`isHd`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Alarm value) {
        // Integer fields (alarmId, typeId, cid, isHd) are bound directly as longs. Each String
        // field is checked for null first, because bindString does not accept null.
        statement.bindLong(1, value.getAlarmId());
        if (value.getResId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getResId());
        }
        statement.bindLong(3, value.getTypeId());
        if (value.getEventId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getEventId());
        }
        if (value.getSn() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getSn());
        }
        if (value.getCname() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getCname());
        }
        if (value.getThumb() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getThumb());
        }
        if (value.getStartTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getEndTime());
        }
        // cid and isHd come last, at indexes 10 and 11. Any new column has to be inserted at the
        // matching position in both the column list and these binds.
        statement.bindLong(10, value.getCid());
        statement.bindLong(11, value.getIsHd());
      }
    };
    this.__deletionAdapterOfAlarm = new EntityDeletionOrUpdateAdapter<Alarm>(__db) {
      @Override
      public String createQuery() {
        // Deletion removes at most the rows whose alarmId equals the bound value; all other fields
        // are ignored.
        return "DELETE FROM `Alarm` WHERE `alarmId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Alarm value) {
        statement.bindLong(1, value.getAlarmId());
      }
    };
    this.__updateAdapterOfAlarm = new EntityDeletionOrUpdateAdapter<Alarm>(__db) {
      @Override
      public String createQuery() {
        // alarmId is both assigned and matched with the same value, so the row keeps its key. An
        // Alarm whose alarmId has no row updates nothing and raises no error.
        return "UPDATE OR ABORT `Alarm` SET `alarmId` = ?,`resId` = ?,`typeId` = ?,`eventId` = ?,`sn` = ?,`cname` = ?,`thumb` = ?,`startTime` = ?,`endTime` = ?,`cid` = ?,`isHd` = ? WHERE `alarmId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Alarm value) {
        statement.bindLong(1, value.getAlarmId());
        if (value.getResId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getResId());
        }
        statement.bindLong(3, value.getTypeId());
        if (value.getEventId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getEventId());
        }
        if (value.getSn() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getSn());
        }
        if (value.getCname() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getCname());
        }
        if (value.getThumb() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getThumb());
        }
        if (value.getStartTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getEndTime());
        }
        statement.bindLong(10, value.getCid());
        statement.bindLong(11, value.getIsHd());
        // This final parameter feeds the WHERE clause. It must stay the highest index, after all
        // eleven SET values.
        statement.bindLong(12, value.getAlarmId());
      }
    };
  }

  /**
   * No type converters are needed, because every Alarm column maps to an int or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void addAlarm(final Alarm al) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert discards the generated row id, so an alarm added with alarmId 0 does not learn its
      // assigned key from this call.
      __insertionAdapterOfAlarm.insert(al);
      // Reached only if the insert did not throw. Without this call, endTransaction would roll the
      // insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAlarm(final Alarm al) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows is dropped, so removing an alarm that is not stored succeeds
      // silently.
      __deletionAdapterOfAlarm.handle(al);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Alarm getAlarm(final int alarmId) {
    final String _sql = "select * from Alarm where alarmId=?";
    // Borrows a pooled query with room for one argument, then binds alarmId at index 1. The
    // finally block returns the query to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, alarmId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // All eleven column positions are resolved by name before any row is read. A column missing
      // from the result makes getColumnIndexOrThrow throw.
      final int _cursorIndexOfAlarmId = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmId");
      final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "resId");
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfCname = CursorUtil.getColumnIndexOrThrow(_cursor, "cname");
      final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfIsHd = CursorUtil.getColumnIndexOrThrow(_cursor, "isHd");
      final Alarm _result;
      // Only the first row is read; any further rows are ignored. When the cursor is empty, the
      // method returns null instead of an Alarm with default fields.
      if(_cursor.moveToFirst()) {
        _result = new Alarm();
        final int _tmpAlarmId;
        _tmpAlarmId = _cursor.getInt(_cursorIndexOfAlarmId);
        _result.setAlarmId(_tmpAlarmId);
        final String _tmpResId;
        // A NULL text cell becomes a Java null, which keeps a null field written by the insert
        // adapter null on the way back.
        if (_cursor.isNull(_cursorIndexOfResId)) {
          _tmpResId = null;
        } else {
          _tmpResId = _cursor.getString(_cursorIndexOfResId);
        }
        _result.setResId(_tmpResId);
        final int _tmpTypeId;
        _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
        _result.setTypeId(_tmpTypeId);
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        _result.setEventId(_tmpEventId);
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        _result.setSn(_tmpSn);
        final String _tmpCname;
        if (_cursor.isNull(_cursorIndexOfCname)) {
          _tmpCname = null;
        } else {
          _tmpCname = _cursor.getString(_cursorIndexOfCname);
        }
        _result.setCname(_tmpCname);
        final String _tmpThumb;
        if (_cursor.isNull(_cursorIndexOfThumb)) {
          _tmpThumb = null;
        } else {
          _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
        }
        _result.setThumb(_tmpThumb);
        final String _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        }
        _result.setStartTime(_tmpStartTime);
        final String _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        _result.setEndTime(_tmpEndTime);
        final int _tmpCid;
        _tmpCid = _cursor.getInt(_cursorIndexOfCid);
        _result.setCid(_tmpCid);
        final int _tmpIsHd;
        _tmpIsHd = _cursor.getInt(_cursorIndexOfIsHd);
        _result.setIsHd(_tmpIsHd);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first and the query object released second, whether the read
      // succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Alarm> getAllAlarm() {
    final String _sql = "select * from Alarm";
    // This query has no WHERE clause, so the pooled query is acquired with zero arguments and
    // nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query has no ORDER BY, so the database does not guarantee any order for the returned
    // alarms.
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfAlarmId = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmId");
      final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "resId");
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfSn = CursorUtil.getColumnIndexOrThrow(_cursor, "sn");
      final int _cursorIndexOfCname = CursorUtil.getColumnIndexOrThrow(_cursor, "cname");
      final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfIsHd = CursorUtil.getColumnIndexOrThrow(_cursor, "isHd");
      // The list is presized to the cursor's row count. An empty table yields an empty list.
      final List<Alarm> _result = new ArrayList<Alarm>(_cursor.getCount());
      // Each row gets its own new Alarm object. The field mapping matches getAlarm column for
      // column.
      while(_cursor.moveToNext()) {
        final Alarm _item;
        _item = new Alarm();
        final int _tmpAlarmId;
        _tmpAlarmId = _cursor.getInt(_cursorIndexOfAlarmId);
        _item.setAlarmId(_tmpAlarmId);
        final String _tmpResId;
        if (_cursor.isNull(_cursorIndexOfResId)) {
          _tmpResId = null;
        } else {
          _tmpResId = _cursor.getString(_cursorIndexOfResId);
        }
        _item.setResId(_tmpResId);
        final int _tmpTypeId;
        _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
        _item.setTypeId(_tmpTypeId);
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        _item.setEventId(_tmpEventId);
        final String _tmpSn;
        if (_cursor.isNull(_cursorIndexOfSn)) {
          _tmpSn = null;
        } else {
          _tmpSn = _cursor.getString(_cursorIndexOfSn);
        }
        _item.setSn(_tmpSn);
        final String _tmpCname;
        if (_cursor.isNull(_cursorIndexOfCname)) {
          _tmpCname = null;
        } else {
          _tmpCname = _cursor.getString(_cursorIndexOfCname);
        }
        _item.setCname(_tmpCname);
        final String _tmpThumb;
        if (_cursor.isNull(_cursorIndexOfThumb)) {
          _tmpThumb = null;
        } else {
          _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
        }
        _item.setThumb(_tmpThumb);
        final String _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        }
        _item.setStartTime(_tmpStartTime);
        final String _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        _item.setEndTime(_tmpEndTime);
        final int _tmpCid;
        _tmpCid = _cursor.getInt(_cursorIndexOfCid);
        _item.setCid(_tmpCid);
        final int _tmpIsHd;
        _tmpIsHd = _cursor.getInt(_cursorIndexOfIsHd);
        _item.setIsHd(_tmpIsHd);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before its query object returns to the pool, on success and on
      // exception alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateAlarm(final Alarm al) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rewrites all eleven columns of the row whose alarmId matches, inside this method's own
      // transaction. The updated-row count is discarded.
      __updateAdapterOfAlarm.handle(al);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
