/*
 * Stores, changes, deletes and reads UserDevice rows in a Room database on behalf of the abstract
 * DeviceDao. The constructor builds three entity adapters and three reusable single-purpose
 * statements, all tied to the one RoomDatabase kept in __db. The adapters insert, delete or update
 * by object, and the statements set rid, set bleid or delete by a bare did. Each write checks that
 * it is not inside a suspending transaction, binds its values and runs between beginTransaction
 * and endTransaction. If the write throws, setTransactionSuccessful is skipped and endTransaction
 * in finally rolls the work back. Each read acquires a pooled RoomSQLiteQuery, copies every cursor
 * row column by column into a new UserDevice, then closes the cursor and releases the query in
 * finally.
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

import com.seldeno.app.model.entity.UserDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The adapters are held as raw types, so each Object-typed bind override casts to UserDevice and
 * hands off to the typed bind; passing any other type throws ClassCastException.
 */
@SuppressWarnings("unchecked")
public final class DeviceDao_Impl extends DeviceDao {
  /**
   * The one database that every adapter, shared statement and query here runs against; all
   * transactions begin and end on it.
   */
  private final RoomDatabase __db;

  /**
   * Used by saveDevice to write all fourteen columns of one UserDevice.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserDevice;

  /**
   * Deletes by the entity's did alone; every other field of the passed object is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserDevice;

  /**
   * Rewrites every column of the row whose did equals the object's did.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserDevice;

  /**
   * One compiled statement reused across calls; each use must acquire it, bind, execute and then
   * release it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDevice;

  /**
   * Same acquire/bind/execute/release contract as the rid statement, for the bleid column.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBleId;

  /**
   * Lets a row be deleted from a bare did, without building a UserDevice first.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDevice;

  /**
   * Wires all six helpers to the given database; each one supplies its SQL through createQuery,
   * and the adapters also fill the statement's parameters through bind.
   */
  public DeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserDevice = new EntityInsertionAdapter(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (UserDevice) value);
      }

      @Override
      public String createQuery() {
        // nullif(?, 0) turns a did of 0 into SQL NULL, so an entity whose did is still 0 is
        // inserted without an explicit key value, while any other did is written as given. OR
        // ABORT makes a constraint conflict, such as a duplicate did, throw instead of replacing
        // the row.
        return "INSERT OR ABORT INTO `UserDevice` (`did`,`dtype`,`subtype`,`bleid`,`rid`,`name`,`brandName`,`rank`,`brandId`,`model`,`uiType`,`uiPath`,`addFrom`,`groupId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds parameters 1 to 14 in the exact column order of the INSERT text, so adding or moving
      // a column means changing both places together.
      public void bind(SupportSQLiteStatement stmt, UserDevice value) {
        stmt.bindLong(1, value.getDid());
        stmt.bindLong(2, value.getDtype());
        stmt.bindLong(3, value.getSubtype());
        stmt.bindLong(4, value.getBleid());
        stmt.bindLong(5, value.getRid());
        // Each String field binds NULL when the getter returns null, so a missing name, brandName,
        // model, uiPath or groupId is stored as SQL NULL. Integer fields are always bound as
        // numbers.
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getBrandName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBrandName());
        }
        stmt.bindLong(8, value.getRank());
        stmt.bindLong(9, value.getBrandId());
        if (value.getModel() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getModel());
        }
        stmt.bindLong(11, value.getUiType());
        if (value.getUiPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUiPath());
        }
        stmt.bindLong(13, value.getAddFrom());
        if (value.getGroupId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGroupId());
        }
      }
    };
    // Only the did is bound, so deleting an object whose did matches no row changes nothing and
    // raises no error.
    this.__deletionAdapterOfUserDevice = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (UserDevice) value);
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `UserDevice` WHERE `did` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, UserDevice value) {
        stmt.bindLong(1, value.getDid());
      }
    };
    // Binds the same fourteen columns as the insert, then binds the did a second time for the
    // WHERE clause.
    this.__updateAdapterOfUserDevice = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (UserDevice) value);
      }

      @Override
      public String createQuery() {
        // The SET `did` = ? parameter receives the same value as the WHERE key, so this statement
        // never changes a row's key. A UserDevice with did 7 rewrites row 7 only, and an object
        // whose did has no row updates nothing. OR ABORT throws on a constraint conflict.
        return "UPDATE OR ABORT `UserDevice` SET `did` = ?,`dtype` = ?,`subtype` = ?,`bleid` = ?,`rid` = ?,`name` = ?,`brandName` = ?,`rank` = ?,`brandId` = ?,`model` = ?,`uiType` = ?,`uiPath` = ?,`addFrom` = ?,`groupId` = ? WHERE `did` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, UserDevice value) {
        stmt.bindLong(1, value.getDid());
        stmt.bindLong(2, value.getDtype());
        stmt.bindLong(3, value.getSubtype());
        stmt.bindLong(4, value.getBleid());
        stmt.bindLong(5, value.getRid());
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getBrandName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBrandName());
        }
        stmt.bindLong(8, value.getRank());
        stmt.bindLong(9, value.getBrandId());
        if (value.getModel() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getModel());
        }
        stmt.bindLong(11, value.getUiType());
        if (value.getUiPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUiPath());
        }
        stmt.bindLong(13, value.getAddFrom());
        if (value.getGroupId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGroupId());
        }
        // Parameter 15 is the WHERE key and must come from the same getter as parameter 1; a
        // different value would leave the statement with no row whose did satisfies both.
        stmt.bindLong(15, value.getDid());
      }
    };
    // Two parameters: 1 is the new rid and 2 is the did to match.
    this.__preparedStmtOfUpdateDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update UserDevice set rid=? where did=?";
        return _query;
      }
    };
    // Two parameters: 1 is the new bleid and 2 is the did to match.
    this.__preparedStmtOfUpdateBleId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update UserDevice set bleid=? where did=?";
        return _query;
      }
    };
    // One parameter, the did of the row to remove.
    this.__preparedStmtOfDeleteDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from UserDevice where did=?";
        return _query;
      }
    };
  }

  /**
   * Returns the value from insertAndReturnId, the row id of the newly inserted row. A conflict
   * throws instead, so no id is returned and the transaction rolls back.
   */
  @Override
  public long saveDevice(final UserDevice device) {
    // Checks, before any blocking database work, that the caller is not inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfUserDevice.insertAndReturnId(device);
      // Marking success just before returning lets endTransaction commit. If the insert throws,
      // this line is never reached and the finally block rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDevice(final UserDevice device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle reports how many rows it deleted, but the count is dropped here, so the caller
      // cannot tell whether a matching row existed.
      __deletionAdapterOfUserDevice.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDevice(final UserDevice device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is dropped, so an update for a did with no row passes
      // silently.
      __updateAdapterOfUserDevice.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Changes only rid on the row with this did. The method takes (did, rid), but the SQL binds rid
   * first.
   */
  @Override
  public void updateDevice(final int did, final int rid) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. It is released in finally after the
    // transaction ends, so it goes back even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDevice.acquire();
    int _argIndex = 1;
    // Argument 1 is rid and argument 2 is did, matching set rid=? where did=?; swapping them would
    // write the did value into rid and match on the rid.
    _stmt.bindLong(_argIndex, rid);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, did);
    // Values are bound before the transaction opens; only the execute runs inside it.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of changed rows, which is ignored, so a missing did
      // is a silent no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDevice.release(_stmt);
    }
  }

  /**
   * Follows the same flow as updateDevice(int, int) with bleid in place of rid: bleid goes to
   * argument 1, did to argument 2, and the statement is released last.
   */
  @Override
  public void updateBleId(final int did, final int bleid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBleId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, bleid);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, did);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBleId.release(_stmt);
    }
  }

  /**
   * Deletes by did without loading the entity; a did with no row deletes nothing and does not
   * throw.
   */
  @Override
  public void deleteDevice(final int did) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDevice.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, did);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDevice.release(_stmt);
    }
  }

  /**
   * Returns every device with the highest rank first and, within equal rank, the highest did
   * first. For example, ranks 5, 5, 2 with dids 3, 7, 9 come back as did 7, did 3, did 9. An empty
   * table gives an empty list, never null.
   */
  @Override
  public List<UserDevice> getAllDevice() {
    final String _sql = "select * from UserDevice order by rank desc,did desc";
    // Takes a pooled query object sized for zero bound arguments; it must be handed back through
    // release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the SELECT with no cancellation signal and returns a cursor that this method must
    // close.
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column positions are looked up by name once, before the loop. A column missing from the
      // result throws here rather than reading the wrong index.
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfDtype = CursorUtil.getColumnIndexOrThrow(_cursor, "dtype");
      final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
      final int _cursorIndexOfBleid = CursorUtil.getColumnIndexOrThrow(_cursor, "bleid");
      final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
      final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfUiType = CursorUtil.getColumnIndexOrThrow(_cursor, "uiType");
      final int _cursorIndexOfUiPath = CursorUtil.getColumnIndexOrThrow(_cursor, "uiPath");
      final int _cursorIndexOfAddFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "addFrom");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      // Presized to the cursor's row count so the list does not grow while it is filled.
      final List<UserDevice> _result = new ArrayList<UserDevice>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and the body
      // never runs for zero rows.
      while (_cursor.moveToNext()) {
        final UserDevice _item;
        _item = new UserDevice();
        final int _tmpDid;
        _tmpDid = _cursor.getInt(_cursorIndexOfDid);
        _item.setDid(_tmpDid);
        final int _tmpDtype;
        _tmpDtype = _cursor.getInt(_cursorIndexOfDtype);
        _item.setDtype(_tmpDtype);
        final int _tmpSubtype;
        _tmpSubtype = _cursor.getInt(_cursorIndexOfSubtype);
        _item.setSubtype(_tmpSubtype);
        final int _tmpBleid;
        _tmpBleid = _cursor.getInt(_cursorIndexOfBleid);
        _item.setBleid(_tmpBleid);
        final int _tmpRid;
        _tmpRid = _cursor.getInt(_cursorIndexOfRid);
        _item.setRid(_tmpRid);
        final String _tmpName;
        // String columns check isNull first so SQL NULL becomes Java null rather than going
        // through getString. Integer columns are read directly.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpBrandName;
        if (_cursor.isNull(_cursorIndexOfBrandName)) {
          _tmpBrandName = null;
        } else {
          _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
        }
        _item.setBrandName(_tmpBrandName);
        final long _tmpRank;
        // rank is the only column read with getLong; all other numeric columns use getInt.
        _tmpRank = _cursor.getLong(_cursorIndexOfRank);
        _item.setRank(_tmpRank);
        final int _tmpBrandId;
        _tmpBrandId = _cursor.getInt(_cursorIndexOfBrandId);
        _item.setBrandId(_tmpBrandId);
        final String _tmpModel;
        if (_cursor.isNull(_cursorIndexOfModel)) {
          _tmpModel = null;
        } else {
          _tmpModel = _cursor.getString(_cursorIndexOfModel);
        }
        _item.setModel(_tmpModel);
        final int _tmpUiType;
        _tmpUiType = _cursor.getInt(_cursorIndexOfUiType);
        _item.setUiType(_tmpUiType);
        final String _tmpUiPath;
        if (_cursor.isNull(_cursorIndexOfUiPath)) {
          _tmpUiPath = null;
        } else {
          _tmpUiPath = _cursor.getString(_cursorIndexOfUiPath);
        }
        _item.setUiPath(_tmpUiPath);
        final int _tmpAddFrom;
        _tmpAddFrom = _cursor.getInt(_cursorIndexOfAddFrom);
        _item.setAddFrom(_tmpAddFrom);
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _item.setGroupId(_tmpGroupId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen in finally, so both also run when a
      // column lookup or read throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all devices with the given dtype. The SQL has no ORDER BY, so rows come in whatever
   * order SQLite yields. No match gives an empty list.
   */
  @Override
  public List<UserDevice> getAllDevice(final int dtype) {
    final String _sql = "select * from UserDevice where dtype=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // dtype is the single bound argument, matching the count of 1 passed to acquire.
    _statement.bindLong(_argIndex, dtype);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfDtype = CursorUtil.getColumnIndexOrThrow(_cursor, "dtype");
      final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
      final int _cursorIndexOfBleid = CursorUtil.getColumnIndexOrThrow(_cursor, "bleid");
      final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
      final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfUiType = CursorUtil.getColumnIndexOrThrow(_cursor, "uiType");
      final int _cursorIndexOfUiPath = CursorUtil.getColumnIndexOrThrow(_cursor, "uiPath");
      final int _cursorIndexOfAddFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "addFrom");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final List<UserDevice> _result = new ArrayList<UserDevice>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserDevice _item;
        _item = new UserDevice();
        final int _tmpDid;
        _tmpDid = _cursor.getInt(_cursorIndexOfDid);
        _item.setDid(_tmpDid);
        final int _tmpDtype;
        _tmpDtype = _cursor.getInt(_cursorIndexOfDtype);
        _item.setDtype(_tmpDtype);
        final int _tmpSubtype;
        _tmpSubtype = _cursor.getInt(_cursorIndexOfSubtype);
        _item.setSubtype(_tmpSubtype);
        final int _tmpBleid;
        _tmpBleid = _cursor.getInt(_cursorIndexOfBleid);
        _item.setBleid(_tmpBleid);
        final int _tmpRid;
        _tmpRid = _cursor.getInt(_cursorIndexOfRid);
        _item.setRid(_tmpRid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpBrandName;
        if (_cursor.isNull(_cursorIndexOfBrandName)) {
          _tmpBrandName = null;
        } else {
          _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
        }
        _item.setBrandName(_tmpBrandName);
        final long _tmpRank;
        _tmpRank = _cursor.getLong(_cursorIndexOfRank);
        _item.setRank(_tmpRank);
        final int _tmpBrandId;
        _tmpBrandId = _cursor.getInt(_cursorIndexOfBrandId);
        _item.setBrandId(_tmpBrandId);
        final String _tmpModel;
        if (_cursor.isNull(_cursorIndexOfModel)) {
          _tmpModel = null;
        } else {
          _tmpModel = _cursor.getString(_cursorIndexOfModel);
        }
        _item.setModel(_tmpModel);
        final int _tmpUiType;
        _tmpUiType = _cursor.getInt(_cursorIndexOfUiType);
        _item.setUiType(_tmpUiType);
        final String _tmpUiPath;
        if (_cursor.isNull(_cursorIndexOfUiPath)) {
          _tmpUiPath = null;
        } else {
          _tmpUiPath = _cursor.getString(_cursorIndexOfUiPath);
        }
        _item.setUiPath(_tmpUiPath);
        final int _tmpAddFrom;
        _tmpAddFrom = _cursor.getInt(_cursorIndexOfAddFrom);
        _item.setAddFrom(_tmpAddFrom);
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _item.setGroupId(_tmpGroupId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Picks the row with dtype 1 and the largest did, or returns null when no row has dtype 1. If
   * dids 4 and 9 both have dtype 1, it returns did 9.
   */
  @Override
  public UserDevice getFirstStb() {
    final String _sql = "select * from UserDevice where dtype = 1 order by did desc limit 1;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfDtype = CursorUtil.getColumnIndexOrThrow(_cursor, "dtype");
      final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
      final int _cursorIndexOfBleid = CursorUtil.getColumnIndexOrThrow(_cursor, "bleid");
      final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
      final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfUiType = CursorUtil.getColumnIndexOrThrow(_cursor, "uiType");
      final int _cursorIndexOfUiPath = CursorUtil.getColumnIndexOrThrow(_cursor, "uiPath");
      final int _cursorIndexOfAddFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "addFrom");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final UserDevice _result;
      // moveToFirst is false on an empty cursor. That case takes the null branch instead of
      // producing a UserDevice filled with default values.
      if (_cursor.moveToFirst()) {
        _result = new UserDevice();
        final int _tmpDid;
        _tmpDid = _cursor.getInt(_cursorIndexOfDid);
        _result.setDid(_tmpDid);
        final int _tmpDtype;
        _tmpDtype = _cursor.getInt(_cursorIndexOfDtype);
        _result.setDtype(_tmpDtype);
        final int _tmpSubtype;
        _tmpSubtype = _cursor.getInt(_cursorIndexOfSubtype);
        _result.setSubtype(_tmpSubtype);
        final int _tmpBleid;
        _tmpBleid = _cursor.getInt(_cursorIndexOfBleid);
        _result.setBleid(_tmpBleid);
        final int _tmpRid;
        _tmpRid = _cursor.getInt(_cursorIndexOfRid);
        _result.setRid(_tmpRid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpBrandName;
        if (_cursor.isNull(_cursorIndexOfBrandName)) {
          _tmpBrandName = null;
        } else {
          _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
        }
        _result.setBrandName(_tmpBrandName);
        final long _tmpRank;
        _tmpRank = _cursor.getLong(_cursorIndexOfRank);
        _result.setRank(_tmpRank);
        final int _tmpBrandId;
        _tmpBrandId = _cursor.getInt(_cursorIndexOfBrandId);
        _result.setBrandId(_tmpBrandId);
        final String _tmpModel;
        if (_cursor.isNull(_cursorIndexOfModel)) {
          _tmpModel = null;
        } else {
          _tmpModel = _cursor.getString(_cursorIndexOfModel);
        }
        _result.setModel(_tmpModel);
        final int _tmpUiType;
        _tmpUiType = _cursor.getInt(_cursorIndexOfUiType);
        _result.setUiType(_tmpUiType);
        final String _tmpUiPath;
        if (_cursor.isNull(_cursorIndexOfUiPath)) {
          _tmpUiPath = null;
        } else {
          _tmpUiPath = _cursor.getString(_cursorIndexOfUiPath);
        }
        _result.setUiPath(_tmpUiPath);
        final int _tmpAddFrom;
        _tmpAddFrom = _cursor.getInt(_cursorIndexOfAddFrom);
        _result.setAddFrom(_tmpAddFrom);
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _result.setGroupId(_tmpGroupId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one device by did and returns null when no row has that did.
   */
  @Override
  public UserDevice getDevice(final int did) {
    final String _sql = "select * from UserDevice where did=?;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The did is bound as argument 1, matching the single placeholder and the count passed to
    // acquire.
    _statement.bindLong(_argIndex, did);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfDtype = CursorUtil.getColumnIndexOrThrow(_cursor, "dtype");
      final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
      final int _cursorIndexOfBleid = CursorUtil.getColumnIndexOrThrow(_cursor, "bleid");
      final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBrandName = CursorUtil.getColumnIndexOrThrow(_cursor, "brandName");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
      final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfUiType = CursorUtil.getColumnIndexOrThrow(_cursor, "uiType");
      final int _cursorIndexOfUiPath = CursorUtil.getColumnIndexOrThrow(_cursor, "uiPath");
      final int _cursorIndexOfAddFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "addFrom");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final UserDevice _result;
      // Only the first row is read; any further rows returned for the same did are ignored.
      if (_cursor.moveToFirst()) {
        _result = new UserDevice();
        final int _tmpDid;
        _tmpDid = _cursor.getInt(_cursorIndexOfDid);
        _result.setDid(_tmpDid);
        final int _tmpDtype;
        _tmpDtype = _cursor.getInt(_cursorIndexOfDtype);
        _result.setDtype(_tmpDtype);
        final int _tmpSubtype;
        _tmpSubtype = _cursor.getInt(_cursorIndexOfSubtype);
        _result.setSubtype(_tmpSubtype);
        final int _tmpBleid;
        _tmpBleid = _cursor.getInt(_cursorIndexOfBleid);
        _result.setBleid(_tmpBleid);
        final int _tmpRid;
        _tmpRid = _cursor.getInt(_cursorIndexOfRid);
        _result.setRid(_tmpRid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpBrandName;
        if (_cursor.isNull(_cursorIndexOfBrandName)) {
          _tmpBrandName = null;
        } else {
          _tmpBrandName = _cursor.getString(_cursorIndexOfBrandName);
        }
        _result.setBrandName(_tmpBrandName);
        final long _tmpRank;
        _tmpRank = _cursor.getLong(_cursorIndexOfRank);
        _result.setRank(_tmpRank);
        final int _tmpBrandId;
        _tmpBrandId = _cursor.getInt(_cursorIndexOfBrandId);
        _result.setBrandId(_tmpBrandId);
        final String _tmpModel;
        if (_cursor.isNull(_cursorIndexOfModel)) {
          _tmpModel = null;
        } else {
          _tmpModel = _cursor.getString(_cursorIndexOfModel);
        }
        _result.setModel(_tmpModel);
        final int _tmpUiType;
        _tmpUiType = _cursor.getInt(_cursorIndexOfUiType);
        _result.setUiType(_tmpUiType);
        final String _tmpUiPath;
        if (_cursor.isNull(_cursorIndexOfUiPath)) {
          _tmpUiPath = null;
        } else {
          _tmpUiPath = _cursor.getString(_cursorIndexOfUiPath);
        }
        _result.setUiPath(_tmpUiPath);
        final int _tmpAddFrom;
        _tmpAddFrom = _cursor.getInt(_cursorIndexOfAddFrom);
        _result.setAddFrom(_tmpAddFrom);
        final String _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        _result.setGroupId(_tmpGroupId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that no type converters are needed, because every column maps directly to an int, long
   * or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
