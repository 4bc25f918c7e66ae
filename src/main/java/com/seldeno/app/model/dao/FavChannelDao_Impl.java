/*
 * Reads and writes FavChannel rows in a Room database for FavChannelDao. The constructor sets up
 * one insert adapter and one reusable delete statement on the shared __db. addChannel and
 * delChannel run these inside a transaction that commits only once setTransactionSuccessful is
 * reached. getAll and getChannel acquire a pooled query, copy cursor rows into new FavChannel
 * objects, and close and release both in finally. Both the delete and the single lookup identify a
 * channel by the triple cid, ctryid and isHd, not by fcid.
 */
package com.seldeno.app.model.dao;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.seldeno.app.model.entity.FavChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The insertion adapter is a raw type, so the Object-typed bind casts to FavChannel and forwards
 * to the typed bind; any other type throws ClassCastException.
 */
@SuppressWarnings("unchecked")
public final class FavChannelDao_Impl extends FavChannelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFavChannel;

  /**
   * Reused compiled delete statement; each use must acquire it, bind three values, execute and
   * then release it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelChannel;

  public FavChannelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavChannel = new EntityInsertionAdapter(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (FavChannel) value);
      }

      @Override
      public String createQuery() {
        // nullif(?, 0) stores an fcid of 0 as NULL, so a new FavChannel whose fcid is still 0 is
        // inserted without an explicit key value. OR ABORT throws on a constraint conflict instead
        // of replacing the row.
        return "INSERT OR ABORT INTO `FavChannel` (`fcid`,`cid`,`ctryid`,`isHd`,`cname`,`clogo`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      // Binds parameters 1 to 6 in the INSERT's column order. ctryid, cname and clogo bind SQL
      // NULL when their getter returns null.
      public void bind(SupportSQLiteStatement stmt, FavChannel value) {
        stmt.bindLong(1, value.getFcid());
        stmt.bindLong(2, value.getCid());
        if (value.getCtryid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCtryid());
        }
        stmt.bindLong(4, value.getIsHd());
        if (value.getCname() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCname());
        }
        if (value.getClogo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getClogo());
        }
      }
    };
    this.__preparedStmtOfDelChannel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from FavChannel where cid=? and ctryid=? and isHd=?";
        return _query;
      }
    };
  }

  /**
   * Uses insert rather than insertAndReturnId, so the new row's id is not reported to the caller.
   * A conflict throws and the transaction rolls back.
   */
  @Override
  public void addChannel(final FavChannel channel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavChannel.insert(channel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delChannel(final int cid, final String ctryid, final int isHd) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelChannel.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, cid);
    _argIndex = 2;
    if (ctryid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ctryid);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, isHd);
    // Values are bound before the transaction opens; only the execute runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction in finally, so it goes back to the shared
      // pool even when the delete throws.
      __preparedStmtOfDelChannel.release(_stmt);
    }
  }

  /**
   * Returns every row in the order SQLite yields, since the SQL has no ORDER BY. An empty table
   * gives an empty list, never null.
   */
  @Override
  public List<FavChannel> getAll() {
    final String _sql = "select * from FavChannel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws
      // instead of reading a wrong index.
      final int _cursorIndexOfFcid = CursorUtil.getColumnIndexOrThrow(_cursor, "fcid");
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfCtryid = CursorUtil.getColumnIndexOrThrow(_cursor, "ctryid");
      final int _cursorIndexOfIsHd = CursorUtil.getColumnIndexOrThrow(_cursor, "isHd");
      final int _cursorIndexOfCname = CursorUtil.getColumnIndexOrThrow(_cursor, "cname");
      final int _cursorIndexOfClogo = CursorUtil.getColumnIndexOrThrow(_cursor, "clogo");
      // Presized to the cursor's row count; moveToNext then visits each row exactly once.
      final List<FavChannel> _result = new ArrayList<FavChannel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FavChannel _item;
        _item = new FavChannel();
        final int _tmpFcid;
        _tmpFcid = _cursor.getInt(_cursorIndexOfFcid);
        _item.setFcid(_tmpFcid);
        final int _tmpCid;
        _tmpCid = _cursor.getInt(_cursorIndexOfCid);
        _item.setCid(_tmpCid);
        final String _tmpCtryid;
        // String columns check isNull first so SQL NULL becomes Java null; fcid, cid and isHd are
        // read directly with getInt.
        if (_cursor.isNull(_cursorIndexOfCtryid)) {
          _tmpCtryid = null;
        } else {
          _tmpCtryid = _cursor.getString(_cursorIndexOfCtryid);
        }
        _item.setCtryid(_tmpCtryid);
        final int _tmpIsHd;
        _tmpIsHd = _cursor.getInt(_cursorIndexOfIsHd);
        _item.setIsHd(_tmpIsHd);
        final String _tmpCname;
        if (_cursor.isNull(_cursorIndexOfCname)) {
          _tmpCname = null;
        } else {
          _tmpCname = _cursor.getString(_cursorIndexOfCname);
        }
        _item.setCname(_tmpCname);
        final String _tmpClogo;
        if (_cursor.isNull(_cursorIndexOfClogo)) {
          _tmpClogo = null;
        } else {
          _tmpClogo = _cursor.getString(_cursorIndexOfClogo);
        }
        _item.setClogo(_tmpClogo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row matching cid, ctryid and isHd, or null when none match. As with
   * delChannel, a null ctryid never matches any row.
   */
  @Override
  public FavChannel getChannel(final int cid, final String ctryid, final int isHd) {
    final String _sql = "select * from FavChannel where cid=? and ctryid=? and isHd=?";
    // The argument count of 3 must equal the number of placeholders bound below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cid);
    _argIndex = 2;
    if (ctryid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ctryid);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, isHd);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfFcid = CursorUtil.getColumnIndexOrThrow(_cursor, "fcid");
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfCtryid = CursorUtil.getColumnIndexOrThrow(_cursor, "ctryid");
      final int _cursorIndexOfIsHd = CursorUtil.getColumnIndexOrThrow(_cursor, "isHd");
      final int _cursorIndexOfCname = CursorUtil.getColumnIndexOrThrow(_cursor, "cname");
      final int _cursorIndexOfClogo = CursorUtil.getColumnIndexOrThrow(_cursor, "clogo");
      final FavChannel _result;
      // moveToFirst is false when no row matched, which leads to the null result. Any rows after
      // the first are ignored.
      if (_cursor.moveToFirst()) {
        _result = new FavChannel();
        final int _tmpFcid;
        _tmpFcid = _cursor.getInt(_cursorIndexOfFcid);
        _result.setFcid(_tmpFcid);
        final int _tmpCid;
        _tmpCid = _cursor.getInt(_cursorIndexOfCid);
        _result.setCid(_tmpCid);
        final String _tmpCtryid;
        if (_cursor.isNull(_cursorIndexOfCtryid)) {
          _tmpCtryid = null;
        } else {
          _tmpCtryid = _cursor.getString(_cursorIndexOfCtryid);
        }
        _result.setCtryid(_tmpCtryid);
        final int _tmpIsHd;
        _tmpIsHd = _cursor.getInt(_cursorIndexOfIsHd);
        _result.setIsHd(_tmpIsHd);
        final String _tmpCname;
        if (_cursor.isNull(_cursorIndexOfCname)) {
          _tmpCname = null;
        } else {
          _tmpCname = _cursor.getString(_cursorIndexOfCname);
        }
        _result.setCname(_tmpCname);
        final String _tmpClogo;
        if (_cursor.isNull(_cursorIndexOfClogo)) {
          _tmpClogo = null;
        } else {
          _tmpClogo = _cursor.getString(_cursorIndexOfClogo);
        }
        _result.setClogo(_tmpClogo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both released here even if reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that no type converters are needed, because every column maps directly to an int or
   * String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
