/*
 * Stores and reads RemoteKey rows in the RemoteKey table through a RoomDatabase. The constructor
 * prepares an insert, a delete and an update keyed on rkid, plus a delete of every key with a
 * given did. Each write method wraps one of these in its own transaction, so a thrown exception
 * rolls the change back. Reads bind an id to a pooled query, find columns by name and copy each
 * row into a new RemoteKey. On both write and read, the escode, edcode and epulse fields pass
 * through __encHelper and the exts map through __mapConventer, so the stored bytes are whatever
 * those converters produce.
 */
package com.seldeno.app.model.dao;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.seldeno.app.model.conv.EncHelper;
import com.seldeno.app.model.conv.MapConventer;
import com.seldeno.app.model.entity.RemoteKey;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RemoteKeyDao_Impl extends RemoteKeyDao {
  /**
   * Every statement and adapter in this class runs against this database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfRemoteKey;

  /**
   * Deletes by rkid alone; deleteKey(RemoteKey...) runs it for each key it is given.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRemoteKey;

  /**
   * Rewrites all fifteen columns of the row whose rkid matches. Only update() uses it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfRemoteKey;

  /**
   * The shared delete-by-did statement, reused across deleteKey(int) calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteKey;

  /**
   * Turns escode, edcode and epulse into blobs with encDataToByte when binding, and back with
   * byteToEncData when reading.
   */
  private final EncHelper __encHelper = new EncHelper();

  /**
   * Converts the exts field for column exts, both in the insert and update bindings and in the
   * read methods.
   */
  private final MapConventer __mapConventer = new MapConventer();

  public RemoteKeyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRemoteKey = new EntityInsertionAdapter<RemoteKey>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an rkid of 0 as NULL so SQLite chooses the key. Any other rkid is
        // kept as given, and a clash with an existing row aborts with an exception. Example: a new
        // key with rkid 0 gets an id from SQLite, which saveKey returns.
        return "INSERT OR ABORT INTO `RemoteKey` (`rkid`,`isLearn`,`did`,`lrid`,`rid`,`fre`,`type`,`fid`,`fkey`,`fname`,`format`,`escode`,`edcode`,`epulse`,`exts`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RemoteKey entity) {
        // Indexes 1 to 15 follow the column order in the INSERT, so adding or moving a column
        // means changing both.
        stmt.bindLong(1, entity.getRkid());
        stmt.bindLong(2, entity.getIsLearn());
        stmt.bindLong(3, entity.getDid());
        stmt.bindLong(4, entity.getLrid());
        stmt.bindLong(5, entity.getRid());
        stmt.bindLong(6, entity.getFre());
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getFid());
        // A null string is bound as SQL NULL, so the column stays NULL instead of holding text.
        if (entity.getFkey() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getFkey());
        }
        if (entity.getFname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getFname());
        }
        stmt.bindLong(11, entity.getFormat());
        final byte[] _tmp;
        // Each encoded blob is checked on its own, so one code can be NULL while the others hold
        // data.
        _tmp = __encHelper.encDataToByte(entity.getEscode());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindBlob(12, _tmp);
        }
        final byte[] _tmp_1;
        _tmp_1 = __encHelper.encDataToByte(entity.getEdcode());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindBlob(13, _tmp_1);
        }
        final byte[] _tmp_2;
        _tmp_2 = __encHelper.encDataToByte(entity.getEpulse());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindBlob(14, _tmp_2);
        }
        final byte[] _tmp_3;
        // A null result from the exts converter leaves column 15 NULL.
        _tmp_3 = __mapConventer.mapToByteArray(entity.exts);
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindBlob(15, _tmp_3);
        }
      }
    };
    this.__deletionAdapterOfRemoteKey = new EntityDeletionOrUpdateAdapter<RemoteKey>(__db) {
      @Override
      public String createQuery() {
        // Only rkid is bound, so the other fields of the passed key are never compared.
        return "DELETE FROM `RemoteKey` WHERE `rkid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RemoteKey entity) {
        stmt.bindLong(1, entity.getRkid());
      }
    };
    this.__updateAdapterOfRemoteKey = new EntityDeletionOrUpdateAdapter<RemoteKey>(__db) {
      @Override
      public String createQuery() {
        // SET writes rkid with the same value used in WHERE, so the row keeps its key. When no row
        // has that rkid, nothing changes and nothing is inserted.
        return "UPDATE OR ABORT `RemoteKey` SET `rkid` = ?,`isLearn` = ?,`did` = ?,`lrid` = ?,`rid` = ?,`fre` = ?,`type` = ?,`fid` = ?,`fkey` = ?,`fname` = ?,`format` = ?,`escode` = ?,`edcode` = ?,`epulse` = ?,`exts` = ? WHERE `rkid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RemoteKey entity) {
        // Bindings 1 to 15 repeat the insert adapter exactly; the only difference is the extra
        // WHERE value at 16.
        stmt.bindLong(1, entity.getRkid());
        stmt.bindLong(2, entity.getIsLearn());
        stmt.bindLong(3, entity.getDid());
        stmt.bindLong(4, entity.getLrid());
        stmt.bindLong(5, entity.getRid());
        stmt.bindLong(6, entity.getFre());
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getFid());
        if (entity.getFkey() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getFkey());
        }
        if (entity.getFname() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getFname());
        }
        stmt.bindLong(11, entity.getFormat());
        final byte[] _tmp;
        _tmp = __encHelper.encDataToByte(entity.getEscode());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindBlob(12, _tmp);
        }
        final byte[] _tmp_1;
        _tmp_1 = __encHelper.encDataToByte(entity.getEdcode());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindBlob(13, _tmp_1);
        }
        final byte[] _tmp_2;
        _tmp_2 = __encHelper.encDataToByte(entity.getEpulse());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindBlob(14, _tmp_2);
        }
        final byte[] _tmp_3;
        _tmp_3 = __mapConventer.mapToByteArray(entity.exts);
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindBlob(15, _tmp_3);
        }
        // Parameter 16 feeds the WHERE clause and takes the same rkid as parameter 1.
        stmt.bindLong(16, entity.getRkid());
      }
    };
    this.__preparedStmtOfDeleteKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all keys of a device in one statement.
        final String _query = "delete from RemoteKey where did=?";
        return _query;
      }
    };
  }

  @Override
  public void deleteKey(final RemoteKey... rks) {
    // Room rejects this blocking call inside a suspending transaction, so the check runs before
    // any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per key inside this one transaction. If any delete throws, none of
      // them stick. An empty call deletes nothing.
      __deletionAdapterOfRemoteKey.handleMultiple(rks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RemoteKey> getKey(final int did) {
    // Returns every key of the device as a list, which is empty rather than null when the device
    // has none.
    final String _sql = "select * from RemoteKey where did = ?;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, did);
    __db.assertNotSuspendingTransaction();
    // The query runs outside any explicit transaction; the cursor is read right away and closed in
    // finally.
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // select * leaves the column order to the table, so indexes are found by name, and a missing
      // column throws before any row is read.
      final int _cursorIndexOfRkid = CursorUtil.getColumnIndexOrThrow(_cursor, "rkid");
      final int _cursorIndexOfIsLearn = CursorUtil.getColumnIndexOrThrow(_cursor, "isLearn");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfLrid = CursorUtil.getColumnIndexOrThrow(_cursor, "lrid");
      final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
      final int _cursorIndexOfFre = CursorUtil.getColumnIndexOrThrow(_cursor, "fre");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfFkey = CursorUtil.getColumnIndexOrThrow(_cursor, "fkey");
      final int _cursorIndexOfFname = CursorUtil.getColumnIndexOrThrow(_cursor, "fname");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfEscode = CursorUtil.getColumnIndexOrThrow(_cursor, "escode");
      final int _cursorIndexOfEdcode = CursorUtil.getColumnIndexOrThrow(_cursor, "edcode");
      final int _cursorIndexOfEpulse = CursorUtil.getColumnIndexOrThrow(_cursor, "epulse");
      final int _cursorIndexOfExts = CursorUtil.getColumnIndexOrThrow(_cursor, "exts");
      // Capacity is preset to the row count, so filling the list does not grow it.
      final List<RemoteKey> _result = new ArrayList<RemoteKey>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RemoteKey _item;
        // Each row gets a fresh object, so entries in the list share no state.
        _item = new RemoteKey();
        _item.setRkid(_cursor.getInt(_cursorIndexOfRkid));
        _item.setIsLearn(_cursor.getInt(_cursorIndexOfIsLearn));
        _item.setDid(_cursor.getInt(_cursorIndexOfDid));
        _item.setLrid(_cursor.getInt(_cursorIndexOfLrid));
        _item.setRid(_cursor.getInt(_cursorIndexOfRid));
        _item.setFre(_cursor.getInt(_cursorIndexOfFre));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setFid(_cursor.getInt(_cursorIndexOfFid));
        // A NULL fkey or fname stays null instead of becoming an empty string.
        if (_cursor.isNull(_cursorIndexOfFkey)) {
          _item.setFkey(null);
        } else {
          _item.setFkey(_cursor.getString(_cursorIndexOfFkey));
        }
        if (_cursor.isNull(_cursorIndexOfFname)) {
          _item.setFname(null);
        } else {
          _item.setFname(_cursor.getString(_cursorIndexOfFname));
        }
        _item.setFormat(_cursor.getInt(_cursorIndexOfFormat));
        final byte[] _tmp;
        // A NULL blob is passed on as null, and byteToEncData decides what the code field becomes.
        if (_cursor.isNull(_cursorIndexOfEscode)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfEscode);
        }
        _item.setEscode(__encHelper.byteToEncData(_tmp));
        final byte[] _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEdcode)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfEdcode);
        }
        _item.setEdcode(__encHelper.byteToEncData(_tmp_1));
        final byte[] _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEpulse)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getBlob(_cursorIndexOfEpulse);
        }
        _item.setEpulse(__encHelper.byteToEncData(_tmp_2));
        final byte[] _tmp_3;
        if (_cursor.isNull(_cursorIndexOfExts)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getBlob(_cursorIndexOfExts);
        }
        // exts is filled from the raw blob, or null, through __mapConventer.
        _item.exts = __mapConventer.mapToByteArray(_tmp_3);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed in finally, so the cursor and the pooled query are freed even when a column lookup
      // or converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RemoteKey getKeyByRkid(int rkid) {
    // Only the first matching row is read, and an unknown rkid yields null. Example:
    // getKeyByRkid(42) with no row 42 returns null.
    final String _sql = "select * from RemoteKey where rkid = ?;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rkid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfRkid = CursorUtil.getColumnIndexOrThrow(_cursor, "rkid");
      final int _cursorIndexOfIsLearn = CursorUtil.getColumnIndexOrThrow(_cursor, "isLearn");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfLrid = CursorUtil.getColumnIndexOrThrow(_cursor, "lrid");
      final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
      final int _cursorIndexOfFre = CursorUtil.getColumnIndexOrThrow(_cursor, "fre");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfFkey = CursorUtil.getColumnIndexOrThrow(_cursor, "fkey");
      final int _cursorIndexOfFname = CursorUtil.getColumnIndexOrThrow(_cursor, "fname");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfEscode = CursorUtil.getColumnIndexOrThrow(_cursor, "escode");
      final int _cursorIndexOfEdcode = CursorUtil.getColumnIndexOrThrow(_cursor, "edcode");
      final int _cursorIndexOfEpulse = CursorUtil.getColumnIndexOrThrow(_cursor, "epulse");
      final int _cursorIndexOfExts = CursorUtil.getColumnIndexOrThrow(_cursor, "exts");
      final RemoteKey _result;
      // moveToFirst returns false on an empty result, which takes the else branch.
      if(_cursor.moveToFirst()) {
        _result = new RemoteKey();
        _result.setRkid(_cursor.getInt(_cursorIndexOfRkid));
        _result.setIsLearn(_cursor.getInt(_cursorIndexOfIsLearn));
        _result.setDid(_cursor.getInt(_cursorIndexOfDid));
        _result.setLrid(_cursor.getInt(_cursorIndexOfLrid));
        _result.setRid(_cursor.getInt(_cursorIndexOfRid));
        _result.setFre(_cursor.getInt(_cursorIndexOfFre));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setFid(_cursor.getInt(_cursorIndexOfFid));
        if (_cursor.isNull(_cursorIndexOfFkey)) {
          _result.setFkey(null);
        } else {
          _result.setFkey(_cursor.getString(_cursorIndexOfFkey));
        }
        if (_cursor.isNull(_cursorIndexOfFname)) {
          _result.setFname(null);
        } else {
          _result.setFname(_cursor.getString(_cursorIndexOfFname));
        }
        _result.setFormat(_cursor.getInt(_cursorIndexOfFormat));
        final byte[] _tmp;
        if (_cursor.isNull(_cursorIndexOfEscode)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getBlob(_cursorIndexOfEscode);
        }
        _result.setEscode(__encHelper.byteToEncData(_tmp));
        final byte[] _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEdcode)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getBlob(_cursorIndexOfEdcode);
        }
        _result.setEdcode(__encHelper.byteToEncData(_tmp_1));
        final byte[] _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEpulse)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getBlob(_cursorIndexOfEpulse);
        }
        // epulse is decoded the same way as escode and edcode; a NULL column reaches byteToEncData
        // as null.
        _result.setEpulse(__encHelper.byteToEncData(_tmp_2));
        final byte[] _tmp_3;
        if (_cursor.isNull(_cursorIndexOfExts)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getBlob(_cursorIndexOfExts);
        }
        // exts is filled through __mapConventer from the blob, or from null.
        _result.exts = __mapConventer.mapToByteArray(_tmp_3);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and query are freed whether the method returns a key, returns null or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long saveKey(final RemoteKey rk) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row's id, which is rkid itself when rkid was nonzero. A duplicate rkid
      // throws out of this call, skipping setTransactionSuccessful, so the transaction rolls back.
      long _result = __insertionAdapterOfRemoteKey.insertAndReturnId(rk);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final RemoteKey rk) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of changed rows is not returned, so an rkid that is not in the table changes
      // nothing without any sign of it.
      __updateAdapterOfRemoteKey.handle(rk);
      __db.setTransactionSuccessful();
    } finally {
      // Called in finally, so the transaction is rolled back when handle throws.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteKey(final int did) {
    __db.assertNotSuspendingTransaction();
    // Acquired after the suspension check and released in finally, so the statement goes back for
    // reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteKey.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, did);
    __db.beginTransaction();
    try {
      // Deletes every key with the did; finding none is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteKey.release(_stmt);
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
