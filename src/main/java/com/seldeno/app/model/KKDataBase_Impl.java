/*
 * Implements the concrete SQLite database behind KKDataBase. It opens the file "kkappdb" through a
 * FrameworkSQLiteOpenHelper, creates, drops, validates and pre-migrates eleven tables, and hands
 * out eleven lazily built DAO objects. Room calls createOpenHelper and createInvalidationTracker
 * while the database is being set up. The open helper's delegate then builds the schema for a new
 * file or migrates an older one, checks it with onValidateSchema, and lets onOpen record the open
 * handle. The same eleven table names recur in clearAllTables, createInvalidationTracker,
 * createAllTables, dropAllTables and onValidateSchema, so adding or renaming a table means
 * changing all five. The DAO getters share this object's monitor and the volatile fields, so
 * concurrent callers end up with the same DAO object.
 */
package com.seldeno.app.model;

import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import com.seldeno.app.model.dao.AcSpecModeDao;
import com.seldeno.app.model.dao.AcSpecModeDao_Impl;
import com.seldeno.app.model.dao.AlarmDao;
import com.seldeno.app.model.dao.AlarmDao_Impl;
import com.seldeno.app.model.dao.BleDeviceDao;
import com.seldeno.app.model.dao.BleDeviceDao_Impl;
import com.seldeno.app.model.dao.DeviceDao;
import com.seldeno.app.model.dao.DeviceDao_Impl;
import com.seldeno.app.model.dao.FavChannelDao;
import com.seldeno.app.model.dao.FavChannelDao_Impl;
import com.seldeno.app.model.dao.FavProgramDao;
import com.seldeno.app.model.dao.FavProgramDao_Impl;
import com.seldeno.app.model.dao.LineupChDao;
import com.seldeno.app.model.dao.LineupChDao_Impl;
import com.seldeno.app.model.dao.LineupFullDao;
import com.seldeno.app.model.dao.LineupFullDao_Impl;
import com.seldeno.app.model.dao.RemoteDataDao;
import com.seldeno.app.model.dao.RemoteDataDao_Impl;
import com.seldeno.app.model.dao.RemoteKeyDao;
import com.seldeno.app.model.dao.RemoteKeyDao_Impl;
import com.seldeno.app.model.dao.StbExtraDao;
import com.seldeno.app.model.dao.StbExtraDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final subclass of KKDataBase that supplies the open helper, the invalidation tracker, the
 * converter map and the DAO instances the abstract type declares. Every DAO it creates is
 * constructed with this database instance.
 */
public final class KKDataBase_Impl extends KKDataBase {
    /**
     * Each DAO field stays null until its getter first runs. Volatile makes the unlocked first
     * read in the getter see a fully built object published by another thread, which the
     * double-checked locking in the getters depends on.
     */
    private volatile AcSpecModeDao _acSpecModeDao;
    private volatile AlarmDao _alarmDao;
    private volatile BleDeviceDao _bleDeviceDao;
    private volatile DeviceDao _deviceDao;
    private volatile FavChannelDao _favChannelDao;
    private volatile FavProgramDao _favProgramDao;
    private volatile LineupChDao _lineupChDao;
    private volatile LineupFullDao _lineupFullDao;
    /**
     * Backs getIrDataDao, just as _remoteKeyDao backs getIrKeyDao. The method names differ from
     * the field and type names, and the pairing is fixed only inside those getters.
     */
    private volatile RemoteDataDao _remoteDataDao;
    private volatile RemoteKeyDao _remoteKeyDao;
    private volatile StbExtraDao _stbExtraDao;

    /**
     * Empties all eleven tables in one transaction, then compacts the file. assertNotMainThread
     * fails calls from the main thread, unless the configuration allows main-thread queries,
     * before any deletes or VACUUM can block it.
     */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        // The write handle is taken before the transaction starts, so the finally block can still
        // checkpoint and vacuum through it even when a DELETE throws.
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction makes the deletes all-or-nothing. If one DELETE throws,
            // setTransactionSuccessful is skipped and endTransaction rolls every table back to its
            // earlier rows.
            super.beginTransaction();
            // DELETE without WHERE removes rows but keeps the tables and their AUTOINCREMENT
            // counters in sqlite_sequence. For example, if the largest rkid was 57 before
            // clearing, the next RemoteKey insert still gets 58, not 1.
            _db.execSQL("DELETE FROM `RemoteKey`");
            _db.execSQL("DELETE FROM `Alarm`");
            _db.execSQL("DELETE FROM `UserDevice`");
            _db.execSQL("DELETE FROM `RemoteData`");
            _db.execSQL("DELETE FROM `LineupCh`");
            _db.execSQL("DELETE FROM `LineupFull`");
            _db.execSQL("DELETE FROM `StbExtra`");
            _db.execSQL("DELETE FROM `FavChannel`");
            _db.execSQL("DELETE FROM `FavProgram`");
            _db.execSQL("DELETE FROM `AcSpecMode`");
            _db.execSQL("DELETE FROM `BleDevice`");
            super.setTransactionSuccessful();
        } finally {
            // This cleanup runs after success and failure alike. endTransaction commits or rolls
            // back, the FULL checkpoint copies write-ahead log pages into the main file, and the
            // returned cursor is closed at once because only the side effect matters.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction. If the caller was already inside an outer
            // transaction that endTransaction left open, the step is skipped and the freed pages
            // stay in the file until a later vacuum.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Lists the eleven tables whose writes are tracked, so observers of queries on them can be
     * told when data changes. Both maps are empty because this schema declares no FTS shadow
     * tables and no views. A table left out of the name list would be written without notifying
     * its observers.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RemoteKey",
                "Alarm","UserDevice","RemoteData","LineupCh",
                "LineupFull","StbExtra","FavChannel",
                "FavProgram", "AcSpecMode", "BleDevice");
    }

    /**
     * Builds the helper that opens the file "kkappdb" using the configuration's context. The
     * delegate decides what happens at each stage of opening, and RoomOpenHelper wraps it to
     * compare the schema version and the stored identity value before handing control to the
     * delegate.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 is the schema version. When a file carries a different version, RoomOpenHelper
        // runs onPreMigrate, the migrations supplied in the configuration and onPostMigrate
        // instead of createAllTables, and then checks the result with onValidateSchema.
        final RoomOpenHelper.Delegate _openDelegate = new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every INTEGER column here is NOT NULL, while the TEXT and BLOB columns accept
                // null. The validation map for RemoteKey marks the same split with notNull true
                // and false.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RemoteKey` (`rkid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isLearn` INTEGER NOT NULL, `did` INTEGER NOT NULL, `lrid` INTEGER NOT NULL, `rid` INTEGER NOT NULL, `fre` INTEGER NOT NULL, `type` INTEGER NOT NULL, `fid` INTEGER NOT NULL, `fkey` TEXT, `fname` TEXT, `format` INTEGER NOT NULL, `escode` BLOB, `edcode` BLOB, `epulse` BLOB, `exts` BLOB)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Alarm` (`alarmId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `resId` TEXT, `typeId` INTEGER NOT NULL, `eventId` TEXT, `sn` TEXT, `cname` TEXT, `thumb` TEXT, `startTime` TEXT, `endTime` TEXT, `cid` INTEGER NOT NULL, `isHd` INTEGER NOT NULL)");
                // rank has DEFAULT -1, so an insert that leaves it out stores -1. The validation
                // entry for rank carries the matching default text "-1", and the two must change
                // together.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `UserDevice` (`did` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dtype` INTEGER NOT NULL, `subtype` INTEGER NOT NULL, `bleid` INTEGER NOT NULL, `rid` INTEGER NOT NULL, `name` TEXT, `brandName` TEXT, `rank` INTEGER NOT NULL DEFAULT -1, `brandId` INTEGER NOT NULL, `model` TEXT, `uiType` INTEGER NOT NULL, `uiPath` TEXT, `addFrom` INTEGER NOT NULL, `groupId` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `RemoteData` (`lrid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `did` INTEGER NOT NULL, `rid` INTEGER NOT NULL, `fre` INTEGER NOT NULL, `type` INTEGER NOT NULL, `exts` BLOB, `extJSON` TEXT, `keyGroups` TEXT, `uiType` INTEGER NOT NULL, `uiUrl` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `LineupCh` (`lcid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channelId` INTEGER NOT NULL, `name` TEXT, `num` INTEGER NOT NULL, `logo` TEXT, `ishidden` INTEGER NOT NULL, `isHd` INTEGER NOT NULL, `countryId` TEXT, `linupId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `fee` INTEGER NOT NULL, `deviceId` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, `encnum` BLOB, `encname` BLOB)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `LineupFull` (`llid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lid` INTEGER NOT NULL, `did` INTEGER NOT NULL, `type` INTEGER NOT NULL, `mson` TEXT, `tvsId` INTEGER NOT NULL, `areaId` INTEGER NOT NULL, `tvrid` INTEGER NOT NULL, `stbrid` INTEGER NOT NULL, `fre` INTEGER NOT NULL)");
                // lineupid and bindTvDid both default to -1 when an insert omits them. edited has
                // no default, so an insert must supply it or violate NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `StbExtra` (`extid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `did` INTEGER NOT NULL, `areaid` INTEGER NOT NULL, `spid` INTEGER NOT NULL, `spName` TEXT, `lineupid` INTEGER NOT NULL DEFAULT -1, `bindTvDid` INTEGER NOT NULL DEFAULT -1, `edited` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FavChannel` (`fcid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cid` INTEGER NOT NULL, `ctryid` TEXT, `isHd` INTEGER NOT NULL, `cname` TEXT, `clogo` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FavProgram` (`fpid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `typeid` INTEGER NOT NULL, `resId` TEXT, `name` TEXT, `thumb` TEXT, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL)");
                // desc is wrapped in backticks because DESC is an SQL keyword. Without the
                // quoting, this CREATE statement would not parse.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AcSpecMode` (`acmid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `did` INTEGER NOT NULL, `name` TEXT, `desc` TEXT, `acstate` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `BleDevice` (`bleId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mac` TEXT, `bleName` TEXT)");
                // room_master_table holds one row with a fixed id, so INSERT OR REPLACE overwrites
                // that row rather than adding another. Its identity_hash value is the same string
                // passed to RoomOpenHelper in createOpenHelper. The two must stay identical, or
                // the helper rejects the file the next time it is opened.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '65e3ff5f02d40a818a18819d99682167')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `RemoteKey`");
                _db.execSQL("DROP TABLE IF EXISTS `Alarm`");
                _db.execSQL("DROP TABLE IF EXISTS `UserDevice`");
                _db.execSQL("DROP TABLE IF EXISTS `RemoteData`");
                _db.execSQL("DROP TABLE IF EXISTS `LineupCh`");
                _db.execSQL("DROP TABLE IF EXISTS `LineupFull`");
                _db.execSQL("DROP TABLE IF EXISTS `StbExtra`");
                _db.execSQL("DROP TABLE IF EXISTS `FavChannel`");
                _db.execSQL("DROP TABLE IF EXISTS `FavProgram`");
                _db.execSQL("DROP TABLE IF EXISTS `AcSpecMode`");
                _db.execSQL("DROP TABLE IF EXISTS `BleDevice`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).getClass();
                        throw new ClassCastException();
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).getClass();
                        throw new ClassCastException();
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open handle in mDatabase before the tracker is set up, because the
                // tracker works on that database. internalInitInvalidationTracker then prepares
                // change tracking for the tables named in createInvalidationTracker.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).getClass();
                        throw new ClassCastException();
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drop Room's FTS content sync triggers before migrating
                ArrayList<String> _triggers = new ArrayList<>();
                // Trigger names are copied into a list and the cursor is closed before any DROP
                // runs, so sqlite_master is not changed while it is still being read.
                Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (_cursor.moveToNext()) {
                        _triggers.add(_cursor.getString(0));
                    }
                } finally {
                    _cursor.close();
                }
                for (String _trigger : _triggers) {
                    // Only triggers whose names start with this prefix are dropped. A trigger
                    // named room_fts_content_sync_abc would go, while one named other_trigger is
                    // kept as it is.
                    if (_trigger.startsWith("room_fts_content_sync_")) {
                        _db.execSQL("DROP TRIGGER IF EXISTS ".concat(_trigger));
                    }
                }
            }

            // Left empty, so nothing is restored after a migration. The schema has no FTS table
            // whose sync triggers would need to be recreated.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Checks each table in a fixed order by reading the file's actual layout with
            // TableInfo.read and comparing it to the expected TableInfo. It stops at the first
            // mismatch and returns an invalid result whose message names the table, then the
            // expected and found descriptions. RoomOpenHelper turns that result into a failed
            // open, and tables after the failing one are not checked.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                // Column arguments are the name, the declared type, notNull, the position in the
                // primary key (1 for rkid, 0 for the rest), then the default value text. The
                // default is null where the CREATE statement gives no DEFAULT, and the initial
                // capacity of 15 equals the column count.
                final HashMap<String, TableInfo.Column> _columnsRemoteKey = new HashMap<String, TableInfo.Column>(15);
                _columnsRemoteKey.put("rkid", new TableInfo.Column("rkid", "INTEGER", true, 1, null, 1));
                _columnsRemoteKey.put("isLearn", new TableInfo.Column("isLearn", "INTEGER", true, 0, null, 1));
                _columnsRemoteKey.put("did", new TableInfo.Column("did", "INTEGER", true, 0, null, 1));
                _columnsRemoteKey.put("lrid", new TableInfo.Column("lrid", "INTEGER", true, 0, null, 1));
                _columnsRemoteKey.put("rid", new TableInfo.Column("rid", "INTEGER", true, 0, null, 1));
                _columnsRemoteKey.put("fre", new TableInfo.Column("fre", "INTEGER", true, 0, null, 1));
                _columnsRemoteKey.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsRemoteKey.put("fid", new TableInfo.Column("fid", "INTEGER", true, 0, null, 1));
                _columnsRemoteKey.put("fkey", new TableInfo.Column("fkey", "TEXT", false, 0, null, 1));
                _columnsRemoteKey.put("fname", new TableInfo.Column("fname", "TEXT", false, 0, null, 1));
                _columnsRemoteKey.put("format", new TableInfo.Column("format", "INTEGER", true, 0, null, 1));
                _columnsRemoteKey.put("escode", new TableInfo.Column("escode", "BLOB", false, 0, null, 1));
                _columnsRemoteKey.put("edcode", new TableInfo.Column("edcode", "BLOB", false, 0, null, 1));
                _columnsRemoteKey.put("epulse", new TableInfo.Column("epulse", "BLOB", false, 0, null, 1));
                _columnsRemoteKey.put("exts", new TableInfo.Column("exts", "BLOB", false, 0, null, 1));
                // Empty sets mean the table is expected to have no foreign keys and no indices. An
                // index added to the file without also being added here would make the equals
                // check fail.
                final HashSet _foreignKeysRemoteKey = new HashSet(0);
                final HashSet _indicesRemoteKey = new HashSet(0);
                final TableInfo _infoRemoteKey = new TableInfo("RemoteKey", _columnsRemoteKey, _foreignKeysRemoteKey, _indicesRemoteKey);
                final TableInfo _existingRemoteKey = TableInfo.read(_db, "RemoteKey");
                // For example, if an installed file's RemoteKey lacks exts, TableInfo.read finds
                // 14 columns against the 15 expected. equals is then false, and the method returns
                // invalid before Alarm is looked at.
                if (!_infoRemoteKey.equals(_existingRemoteKey)) {
                    return new RoomOpenHelper.ValidationResult(false, "RemoteKey(com.seldeno.app.model.entity.RemoteKey).\n"
                            + " Expected:\n" + _infoRemoteKey + "\n"
                            + " Found:\n" + _existingRemoteKey);
                }
                // Alarm keeps startTime and endTime as nullable TEXT, and alarmId is its only
                // primary-key column, at position 1.
                final HashMap<String, TableInfo.Column> _columnsAlarm = new HashMap<String, TableInfo.Column>(11);
                _columnsAlarm.put("alarmId", new TableInfo.Column("alarmId", "INTEGER", true, 1, null, 1));
                _columnsAlarm.put("resId", new TableInfo.Column("resId", "TEXT", false, 0, null, 1));
                _columnsAlarm.put("typeId", new TableInfo.Column("typeId", "INTEGER", true, 0, null, 1));
                _columnsAlarm.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, 1));
                _columnsAlarm.put("sn", new TableInfo.Column("sn", "TEXT", false, 0, null, 1));
                _columnsAlarm.put("cname", new TableInfo.Column("cname", "TEXT", false, 0, null, 1));
                _columnsAlarm.put("thumb", new TableInfo.Column("thumb", "TEXT", false, 0, null, 1));
                // These time columns are TEXT and nullable here, while FavProgram declares columns
                // of the same names as INTEGER NOT NULL. Each table is checked only against its
                // own map, so entries must not be copied from one table to the other.
                _columnsAlarm.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, 1));
                _columnsAlarm.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, 1));
                _columnsAlarm.put("cid", new TableInfo.Column("cid", "INTEGER", true, 0, null, 1));
                _columnsAlarm.put("isHd", new TableInfo.Column("isHd", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysAlarm = new HashSet(0);
                final HashSet _indicesAlarm = new HashSet(0);
                final TableInfo _infoAlarm = new TableInfo("Alarm", _columnsAlarm, _foreignKeysAlarm, _indicesAlarm);
                final TableInfo _existingAlarm = TableInfo.read(_db, "Alarm");
                if (!_infoAlarm.equals(_existingAlarm)) {
                    return new RoomOpenHelper.ValidationResult(false, "Alarm(com.seldeno.app.model.entity.Alarm).\n"
                            + " Expected:\n" + _infoAlarm + "\n"
                            + " Found:\n" + _existingAlarm);
                }
                // UserDevice has 14 columns and its key is did. The same name did is an ordinary
                // NOT NULL integer in RemoteKey, RemoteData, LineupFull, StbExtra and AcSpecMode.
                final HashMap<String, TableInfo.Column> _columnsUserDevice = new HashMap<String, TableInfo.Column>(14);
                _columnsUserDevice.put("did", new TableInfo.Column("did", "INTEGER", true, 1, null, 1));
                _columnsUserDevice.put("dtype", new TableInfo.Column("dtype", "INTEGER", true, 0, null, 1));
                _columnsUserDevice.put("subtype", new TableInfo.Column("subtype", "INTEGER", true, 0, null, 1));
                _columnsUserDevice.put("bleid", new TableInfo.Column("bleid", "INTEGER", true, 0, null, 1));
                _columnsUserDevice.put("rid", new TableInfo.Column("rid", "INTEGER", true, 0, null, 1));
                _columnsUserDevice.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsUserDevice.put("brandName", new TableInfo.Column("brandName", "TEXT", false, 0, null, 1));
                // The "-1" default text must equal what SQLite reports for the column created with
                // DEFAULT -1. A file whose rank column lacks that default fails even though the
                // type and nullability match.
                _columnsUserDevice.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, "-1", 1));
                _columnsUserDevice.put("brandId", new TableInfo.Column("brandId", "INTEGER", true, 0, null, 1));
                _columnsUserDevice.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, 1));
                _columnsUserDevice.put("uiType", new TableInfo.Column("uiType", "INTEGER", true, 0, null, 1));
                _columnsUserDevice.put("uiPath", new TableInfo.Column("uiPath", "TEXT", false, 0, null, 1));
                _columnsUserDevice.put("addFrom", new TableInfo.Column("addFrom", "INTEGER", true, 0, null, 1));
                _columnsUserDevice.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysUserDevice = new HashSet(0);
                final HashSet _indicesUserDevice = new HashSet(0);
                final TableInfo _infoUserDevice = new TableInfo("UserDevice", _columnsUserDevice, _foreignKeysUserDevice, _indicesUserDevice);
                final TableInfo _existingUserDevice = TableInfo.read(_db, "UserDevice");
                if (!_infoUserDevice.equals(_existingUserDevice)) {
                    return new RoomOpenHelper.ValidationResult(false, "UserDevice(com.seldeno.app.model.entity.UserDevice).\n"
                            + " Expected:\n" + _infoUserDevice + "\n"
                            + " Found:\n" + _existingUserDevice);
                }
                // RemoteData is keyed by lrid, the same column name that RemoteKey carries as a
                // plain NOT NULL integer.
                final HashMap<String, TableInfo.Column> _columnsRemoteData = new HashMap<String, TableInfo.Column>(10);
                _columnsRemoteData.put("lrid", new TableInfo.Column("lrid", "INTEGER", true, 1, null, 1));
                _columnsRemoteData.put("did", new TableInfo.Column("did", "INTEGER", true, 0, null, 1));
                _columnsRemoteData.put("rid", new TableInfo.Column("rid", "INTEGER", true, 0, null, 1));
                _columnsRemoteData.put("fre", new TableInfo.Column("fre", "INTEGER", true, 0, null, 1));
                _columnsRemoteData.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsRemoteData.put("exts", new TableInfo.Column("exts", "BLOB", false, 0, null, 1));
                _columnsRemoteData.put("extJSON", new TableInfo.Column("extJSON", "TEXT", false, 0, null, 1));
                _columnsRemoteData.put("keyGroups", new TableInfo.Column("keyGroups", "TEXT", false, 0, null, 1));
                _columnsRemoteData.put("uiType", new TableInfo.Column("uiType", "INTEGER", true, 0, null, 1));
                _columnsRemoteData.put("uiUrl", new TableInfo.Column("uiUrl", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysRemoteData = new HashSet(0);
                final HashSet _indicesRemoteData = new HashSet(0);
                final TableInfo _infoRemoteData = new TableInfo("RemoteData", _columnsRemoteData, _foreignKeysRemoteData, _indicesRemoteData);
                final TableInfo _existingRemoteData = TableInfo.read(_db, "RemoteData");
                if (!_infoRemoteData.equals(_existingRemoteData)) {
                    return new RoomOpenHelper.ValidationResult(false, "RemoteData(com.seldeno.app.model.entity.RemoteData).\n"
                            + " Expected:\n" + _infoRemoteData + "\n"
                            + " Found:\n" + _existingRemoteData);
                }

                // LineupCh holds nullable BLOBs in encnum and encname, while channelId, num and
                // its other integers are all NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsLineupCh = new HashMap<String, TableInfo.Column>(15);
                _columnsLineupCh.put("lcid", new TableInfo.Column("lcid", "INTEGER", true, 1, null, 1));
                _columnsLineupCh.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 0, null, 1));
                _columnsLineupCh.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsLineupCh.put("num", new TableInfo.Column("num", "INTEGER", true, 0, null, 1));
                _columnsLineupCh.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, 1));
                _columnsLineupCh.put("ishidden", new TableInfo.Column("ishidden", "INTEGER", true, 0, null, 1));
                _columnsLineupCh.put("isHd", new TableInfo.Column("isHd", "INTEGER", true, 0, null, 1));
                _columnsLineupCh.put("countryId", new TableInfo.Column("countryId", "TEXT", false, 0, null, 1));
                _columnsLineupCh.put("linupId", new TableInfo.Column("linupId", "INTEGER", true, 0, null, 1));
                _columnsLineupCh.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsLineupCh.put("fee", new TableInfo.Column("fee", "INTEGER", true, 0, null, 1));
                _columnsLineupCh.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, 1));
                _columnsLineupCh.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, 1));
                _columnsLineupCh.put("encnum", new TableInfo.Column("encnum", "BLOB", false, 0, null, 1));
                _columnsLineupCh.put("encname", new TableInfo.Column("encname", "BLOB", false, 0, null, 1));
                final HashSet _foreignKeysLineupCh = new HashSet(0);
                final HashSet _indicesLineupCh = new HashSet(0);
                final TableInfo _infoLineupCh = new TableInfo("LineupCh", _columnsLineupCh, _foreignKeysLineupCh, _indicesLineupCh);
                final TableInfo _existingLineupCh = TableInfo.read(_db, "LineupCh");
                if (!_infoLineupCh.equals(_existingLineupCh)) {
                    return new RoomOpenHelper.ValidationResult(false, "LineupCh(com.seldeno.app.model.entity.LineupCh).\n"
                            + " Expected:\n" + _infoLineupCh + "\n"
                            + " Found:\n" + _existingLineupCh);
                }

                // LineupFull has ten columns, and mson is the only one that may be null.
                final HashMap<String, TableInfo.Column> _columnsLineupFull = new HashMap<String, TableInfo.Column>(10);
                _columnsLineupFull.put("llid", new TableInfo.Column("llid", "INTEGER", true, 1, null, 1));
                _columnsLineupFull.put("lid", new TableInfo.Column("lid", "INTEGER", true, 0, null, 1));
                _columnsLineupFull.put("did", new TableInfo.Column("did", "INTEGER", true, 0, null, 1));
                _columnsLineupFull.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsLineupFull.put("mson", new TableInfo.Column("mson", "TEXT", false, 0, null, 1));
                _columnsLineupFull.put("tvsId", new TableInfo.Column("tvsId", "INTEGER", true, 0, null, 1));
                _columnsLineupFull.put("areaId", new TableInfo.Column("areaId", "INTEGER", true, 0, null, 1));
                _columnsLineupFull.put("tvrid", new TableInfo.Column("tvrid", "INTEGER", true, 0, null, 1));
                _columnsLineupFull.put("stbrid", new TableInfo.Column("stbrid", "INTEGER", true, 0, null, 1));
                _columnsLineupFull.put("fre", new TableInfo.Column("fre", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysLineupFull = new HashSet(0);
                final HashSet _indicesLineupFull = new HashSet(0);
                final TableInfo _infoLineupFull = new TableInfo("LineupFull", _columnsLineupFull, _foreignKeysLineupFull, _indicesLineupFull);
                final TableInfo _existingLineupFull = TableInfo.read(_db, "LineupFull");
                if (!_infoLineupFull.equals(_existingLineupFull)) {
                    return new RoomOpenHelper.ValidationResult(false, "LineupFull(com.seldeno.app.model.entity.LineupFull).\n"
                            + " Expected:\n" + _infoLineupFull + "\n"
                            + " Found:\n" + _existingLineupFull);
                }

                final HashMap<String, TableInfo.Column> _columnsStbExtra = new HashMap<String, TableInfo.Column>(8);
                _columnsStbExtra.put("extid", new TableInfo.Column("extid", "INTEGER", true, 1, null, 1));
                _columnsStbExtra.put("did", new TableInfo.Column("did", "INTEGER", true, 0, null, 1));
                _columnsStbExtra.put("areaid", new TableInfo.Column("areaid", "INTEGER", true, 0, null, 1));
                _columnsStbExtra.put("spid", new TableInfo.Column("spid", "INTEGER", true, 0, null, 1));
                _columnsStbExtra.put("spName", new TableInfo.Column("spName", "TEXT", false, 0, null, 1));
                // lineupid and bindTvDid expect the default "-1", matching DEFAULT -1 in the
                // StbExtra CREATE statement. Dropping that default from either place makes
                // validation fail.
                _columnsStbExtra.put("lineupid", new TableInfo.Column("lineupid", "INTEGER", true, 0, "-1", 1));
                _columnsStbExtra.put("bindTvDid", new TableInfo.Column("bindTvDid", "INTEGER", true, 0, "-1", 1));
                _columnsStbExtra.put("edited", new TableInfo.Column("edited", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysStbExtra = new HashSet(0);
                final HashSet _indicesStbExtra = new HashSet(0);
                final TableInfo _infoStbExtra = new TableInfo("StbExtra", _columnsStbExtra, _foreignKeysStbExtra, _indicesStbExtra);
                final TableInfo _existingStbExtra = TableInfo.read(_db, "StbExtra");
                if (!_infoStbExtra.equals(_existingStbExtra)) {
                    return new RoomOpenHelper.ValidationResult(false, "StbExtra(com.seldeno.app.model.entity.StbExtra).\n"
                            + " Expected:\n" + _infoStbExtra + "\n"
                            + " Found:\n" + _existingStbExtra);
                }

                // FavChannel has six columns keyed by fcid, and only ctryid, cname and clogo may
                // be null.
                final HashMap<String, TableInfo.Column> _columnsFavChannel = new HashMap<String, TableInfo.Column>(6);
                _columnsFavChannel.put("fcid", new TableInfo.Column("fcid", "INTEGER", true, 1, null, 1));
                _columnsFavChannel.put("cid", new TableInfo.Column("cid", "INTEGER", true, 0, null, 1));
                _columnsFavChannel.put("ctryid", new TableInfo.Column("ctryid", "TEXT", false, 0, null, 1));
                _columnsFavChannel.put("isHd", new TableInfo.Column("isHd", "INTEGER", true, 0, null, 1));
                _columnsFavChannel.put("cname", new TableInfo.Column("cname", "TEXT", false, 0, null, 1));
                _columnsFavChannel.put("clogo", new TableInfo.Column("clogo", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysFavChannel = new HashSet(0);
                final HashSet _indicesFavChannel = new HashSet(0);
                final TableInfo _infoFavChannel = new TableInfo("FavChannel", _columnsFavChannel, _foreignKeysFavChannel, _indicesFavChannel);
                final TableInfo _existingFavChannel = TableInfo.read(_db, "FavChannel");
                if (!_infoFavChannel.equals(_existingFavChannel)) {
                    return new RoomOpenHelper.ValidationResult(false, "FavChannel(com.seldeno.app.model.entity.FavChannel).\n"
                            + " Expected:\n" + _infoFavChannel + "\n"
                            + " Found:\n" + _existingFavChannel);
                }

                final HashMap<String, TableInfo.Column> _columnsFavProgram = new HashMap<String, TableInfo.Column>(7);
                _columnsFavProgram.put("fpid", new TableInfo.Column("fpid", "INTEGER", true, 1, null, 1));
                _columnsFavProgram.put("typeid", new TableInfo.Column("typeid", "INTEGER", true, 0, null, 1));
                _columnsFavProgram.put("resId", new TableInfo.Column("resId", "TEXT", false, 0, null, 1));
                _columnsFavProgram.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsFavProgram.put("thumb", new TableInfo.Column("thumb", "TEXT", false, 0, null, 1));
                _columnsFavProgram.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, 1));
                _columnsFavProgram.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysFavProgram = new HashSet(0);
                final HashSet _indicesFavProgram = new HashSet(0);
                final TableInfo _infoFavProgram = new TableInfo("FavProgram", _columnsFavProgram, _foreignKeysFavProgram, _indicesFavProgram);
                final TableInfo _existingFavProgram = TableInfo.read(_db, "FavProgram");
                if (!_infoFavProgram.equals(_existingFavProgram)) {
                    return new RoomOpenHelper.ValidationResult(false, "FavProgram(com.seldeno.app.model.entity.FavProgram).\n"
                            + " Expected:\n" + _infoFavProgram + "\n"
                            + " Found:\n" + _existingFavProgram);
                }

                // The map key desc needs no quoting, because only the SQL text has to avoid the
                // keyword.
                final HashMap<String, TableInfo.Column> _columnsAcSpecMode = new HashMap<String, TableInfo.Column>(5);
                _columnsAcSpecMode.put("acmid", new TableInfo.Column("acmid", "INTEGER", true, 1, null, 1));
                _columnsAcSpecMode.put("did", new TableInfo.Column("did", "INTEGER", true, 0, null, 1));
                _columnsAcSpecMode.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsAcSpecMode.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, 1));
                _columnsAcSpecMode.put("acstate", new TableInfo.Column("acstate", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysAcSpecMode = new HashSet(0);
                final HashSet _indicesAcSpecMode = new HashSet(0);
                final TableInfo _infoAcSpecMode = new TableInfo("AcSpecMode", _columnsAcSpecMode, _foreignKeysAcSpecMode, _indicesAcSpecMode);
                final TableInfo _existingAcSpecMode = TableInfo.read(_db, "AcSpecMode");
                if (!_infoAcSpecMode.equals(_existingAcSpecMode)) {
                    return new RoomOpenHelper.ValidationResult(false, "AcSpecMode(com.seldeno.app.model.entity.AcSpecMode).\n"
                            + " Expected:\n" + _infoAcSpecMode + "\n"
                            + " Found:\n" + _existingAcSpecMode);
                }


                // BleDevice is the last table checked. A mismatch here is reported only after all
                // ten earlier tables have passed.
                final HashMap<String, TableInfo.Column> _columnsBleDevice = new HashMap<String, TableInfo.Column>(3);
                _columnsBleDevice.put("bleId", new TableInfo.Column("bleId", "INTEGER", true, 1, null, 1));
                _columnsBleDevice.put("mac", new TableInfo.Column("mac", "TEXT", false, 0, null, 1));
                _columnsBleDevice.put("bleName", new TableInfo.Column("bleName", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysBleDevice = new HashSet(0);
                final HashSet _indicesBleDevice = new HashSet(0);
                final TableInfo _infoBleDevice = new TableInfo("BleDevice", _columnsBleDevice, _foreignKeysBleDevice, _indicesBleDevice);
                final TableInfo _existingBleDevice = TableInfo.read(_db, "BleDevice");
                if (!_infoBleDevice.equals(_existingBleDevice)) {
                    return new RoomOpenHelper.ValidationResult(false, "BleDevice(com.seldeno.app.model.entity.BleDevice).\n"
                            + " Expected:\n" + _infoBleDevice + "\n"
                            + " Found:\n" + _existingBleDevice);
                }
                // Reached only when all eleven tables match their expected TableInfo.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // The identity string here must equal the value that createAllTables writes into
        // room_master_table.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, _openDelegate, "65e3ff5f02d40a818a18819d99682167");
        final Context _context = configuration.context;
        // The file name is fixed, so every instance of this class opens the same named database
        // file.
        return new androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper(_context, "kkappdb", _openCallback);
    }

    /**
     * Uses double-checked locking. The unlocked first read returns an existing DAO cheaply; only
     * when it is null does the thread lock this database, test again and build AcSpecModeDao_Impl.
     * Two racing first callers therefore still share one instance.
     */
    @Override
    public AcSpecModeDao getAcSpecModeDao() {
        if (_acSpecModeDao != null) {
            return _acSpecModeDao;
        } else {
            synchronized (this) {
                if(_acSpecModeDao == null) {
                    _acSpecModeDao = new AcSpecModeDao_Impl(this);
                }
                return _acSpecModeDao;
            }
        }
    }

    /**
     * Follows the same lazy pattern, backed by _alarmDao. The lock is the database object itself
     * and is shared by every DAO getter, so first-time creation of different DAOs is also
     * serialized.
     */
    @Override
    public AlarmDao getAlarmDao() {
        if (_alarmDao != null) {
            return _alarmDao;
        } else {
            synchronized (this) {
                if(_alarmDao == null) {
                    _alarmDao = new AlarmDao_Impl(this);
                }
                return _alarmDao;
            }
        }
    }

    /**
     * Returns the single BleDeviceDao_Impl held in _bleDeviceDao, creating it under the shared
     * lock on first use.
     */
    @Override
    public BleDeviceDao getBleDeviceDao() {
        if (_bleDeviceDao != null) {
            return _bleDeviceDao;
        } else {
            synchronized (this) {
                if(_bleDeviceDao == null) {
                    _bleDeviceDao = new BleDeviceDao_Impl(this);
                }
                return _bleDeviceDao;
            }
        }
    }

    /**
     * Builds DeviceDao_Impl at most once per database object and keeps it in _deviceDao for later
     * calls.
     */
    @Override
    public DeviceDao getDeviceDao() {
        if (_deviceDao != null) {
            return _deviceDao;
        } else {
            synchronized (this) {
                if(_deviceDao == null) {
                    _deviceDao = new DeviceDao_Impl(this);
                }
                return _deviceDao;
            }
        }
    }

    /**
     * The second null check inside the lock stops a thread that waited on the monitor from
     * replacing a FavChannelDao_Impl another thread has just stored.
     */
    @Override
    public FavChannelDao getFavChannelDao() {
        if (_favChannelDao != null) {
            return _favChannelDao;
        } else {
            synchronized (this) {
                if(_favChannelDao == null) {
                    _favChannelDao = new FavChannelDao_Impl(this);
                }
                return _favChannelDao;
            }
        }
    }

    /**
     * Returns the FavProgramDao_Impl cached in _favProgramDao, creating it on the first call.
     */
    @Override
    public FavProgramDao getFavProgramDao() {
        if (_favProgramDao != null) {
            return _favProgramDao;
        } else {
            synchronized (this) {
                if(_favProgramDao == null) {
                    _favProgramDao = new FavProgramDao_Impl(this);
                }
                return _favProgramDao;
            }
        }
    }

    /**
     * Returns a RemoteDataDao, stored in _remoteDataDao, through a method named getIrDataDao.
     */
    @Override
    public RemoteDataDao getIrDataDao() {
        if (_remoteDataDao != null) {
            return _remoteDataDao;
        } else {
            synchronized (this) {
                if(_remoteDataDao == null) {
                    _remoteDataDao = new RemoteDataDao_Impl(this);
                }
                return _remoteDataDao;
            }
        }
    }

    /**
     * Returns the RemoteKeyDao kept in _remoteKeyDao through a method named getIrKeyDao, using the
     * same check, lock, recheck order as the other getters.
     */
    @Override
    public RemoteKeyDao getIrKeyDao() {
        if (_remoteKeyDao != null) {
            return _remoteKeyDao;
        } else {
            synchronized (this) {
                if(_remoteKeyDao == null) {
                    _remoteKeyDao = new RemoteKeyDao_Impl(this);
                }
                return _remoteKeyDao;
            }
        }
    }

    /**
     * Lazily creates LineupChDao_Impl with this database and caches it in _lineupChDao.
     */
    @Override
    public LineupChDao getLineupChDao() {
        if (_lineupChDao != null) {
            return _lineupChDao;
        } else {
            synchronized (this) {
                if(_lineupChDao == null) {
                    _lineupChDao = new LineupChDao_Impl(this);
                }
                return _lineupChDao;
            }
        }
    }

    /**
     * Lazily creates LineupFullDao_Impl and caches it in _lineupFullDao for the lifetime of this
     * object.
     */
    @Override
    public LineupFullDao getLineupFullDao() {
        if (_lineupFullDao != null) {
            return _lineupFullDao;
        } else {
            synchronized (this) {
                if(_lineupFullDao == null) {
                    _lineupFullDao = new LineupFullDao_Impl(this);
                }
                return _lineupFullDao;
            }
        }
    }

    /**
     * Maps each DAO interface to the converter classes its implementation reports through
     * getRequiredConverters. Room checks this map against the converter instances supplied in the
     * configuration when the database is set up. The map has eleven entries, one per DAO, and a
     * new map is built on each call.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(RemoteKeyDao.class, RemoteKeyDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(DeviceDao.class, DeviceDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(RemoteDataDao.class, RemoteDataDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(LineupChDao.class, LineupChDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(LineupFullDao.class, LineupFullDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(StbExtraDao.class, StbExtraDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AlarmDao.class, AlarmDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(FavChannelDao.class, FavChannelDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(FavProgramDao.class, FavProgramDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AcSpecModeDao.class, AcSpecModeDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(BleDeviceDao.class, BleDeviceDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Returns the StbExtraDao_Impl held in _stbExtraDao, creating it under the shared lock the
     * first time it is requested.
     */
    @Override
    public StbExtraDao getStbExtraDao() {
        if (_stbExtraDao != null) {
            return _stbExtraDao;
        } else {
            synchronized (this) {
                if(_stbExtraDao == null) {
                    _stbExtraDao = new StbExtraDao_Impl(this);
                }
                return _stbExtraDao;
            }
        }
    }
}
