/*
 * Creates and upgrades the app's SQLite tables through a DbHelper. createTables builds a table
 * only when hasTable finds no entry for it in sqlite_master. upgradeTables walks one version at a
 * time and runs ALTER statements through execAlter, so one failing column addition does not stop
 * the rest. Both methods print a DbException rather than passing it to the caller. Upgrade step 5
 * reads rows through the DAO singletons before it drops and recreates irkey.
 */
package com.hzy.tvmao.db.schema;

import android.database.Cursor;

import com.hzy.tvmao.data.dao.IrKeyDao;
import com.hzy.tvmao.data.dao.PannelDao;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.ir.control.objects.Pannel;
import com.hzy.tvmao.utils.Logger;
import com.seldeno.app.data.IrData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.db.orm.DbHelper;
import lib.db.orm.exception.DbException;

public class DbTables {

	/**
	 * The creations run in a fixed order inside one try, so the first DbException is printed and
	 * every later table in the list is skipped for this call.
	 */
	public static void createTables(DbHelper db) {
		try {
			// The ORM builds the ChannelInfo table from the entity class rather than from a SQL
			// string like the others.
			db.createTableIfNotExist(ChannelInfo.class);

			// Only the table's name is checked, so a table that already exists keeps its current
			// columns even if this statement lists more.
			createTableIfMissing(db, "user",
					"CREATE TABLE IF NOT EXISTS user(user_id INTEGER PRIMARY KEY AUTOINCREMENT,user_name VARCHAR(20), cookie VARCHAR(40), area_id INT, registration_id VARCHAR(32), photourl VARCHAR(200) ,sex VARCHAR(10) );");

			createTableIfMissing(db, "favorate", FavorateSchema.createStatement);

            createTableIfMissing(db, "alarm",
                    "CREATE TABLE IF NOT EXISTS alarm(id INTEGER PRIMARY KEY AUTOINCREMENT,resId VARCHAR(64), typeId INT, eventId VARCHAR(20), sn VARCHAR(20), cname VARCHAR(20), thumb VARCHAR(20), startTime VARCHAR(20), endTime VARCHAR(20), channelId INT, isHd INT);");

			createTableIfMissing(db, "irkey",
					"CREATE TABLE IF NOT EXISTS irkey(remoteId INT, device_id INT, fre INT, type INT,  fid INT,  fkey VARCHAR, fname VARCHAR, format INT,  enc_scode BLOB, enc_dcode BLOB, enc_pulse BLOB,enc_exts BLOB,enc_keyexts BLOB,is_learn INT default 0);");

			createTableIfMissing(db, "irkey_badkey",
					"CREATE TABLE IF NOT EXISTS irkey_badkey(target_remoteId INT, device_id INT, remoteId INT, fre INT, type INT,  fid INT,  fkey VARCHAR, fname VARCHAR, format INT,  enc_scode BLOB, enc_dcode BLOB, enc_pulse BLOB,enc_exts BLOB,enc_keyexts BLOB);");

			createTableIfMissing(db, "enhancepannel",
					"CREATE TABLE IF NOT EXISTS enhancepannel(pid INT ,subpid INT);");
			createTableIfMissing(db, "device",
					"CREATE TABLE IF NOT EXISTS device(deviceId INTEGER PRIMARY KEY AUTOINCREMENT,deviceName VARCHAR,brandName VARCHAR,deviceType INT,rank INT,brandId INT DEFAULT -1,model VARCHAR,is_learn INT default 0,groupid VARCHAR);");

			createTableIfMissing(db, "pannel",
                    "CREATE TABLE IF NOT EXISTS pannel(pannelId INTEGER PRIMARY KEY AUTOINCREMENT,deviceId INT, ip VARCHAR, mac VARCHAR, lineupId INT, pannelType INT, remoteId INT);");

            createTableIfMissing(db, "jpushmessage",
                    "CREATE TABLE IF NOT EXISTS jpushmessage(message_id INTEGER PRIMARY KEY AUTOINCREMENT,islook boolean,type INT,data VARCHAR(500) );");

		} catch (DbException dbException) {
			dbException.printStackTrace();
		}
	}

	/**
	 * Applies every step from oldVersion+1 through newVersion in order; e.g. 3 to 6 runs 4 (no
	 * step), 5, then 6. A failed ALTER is printed and skipped; any other exception is printed and
	 * skips only the rest of that step.
	 */
	public static void upgradeTables(DbHelper db, int oldVersion, int newVersion) {

        while (oldVersion < newVersion) {
            try {
                // Pre-increment makes the switch run the step that brings the schema up to the
                // next version. The loop ends once that step equals newVersion, and equal versions
                // run nothing.
                switch (++oldVersion) {
                    case 2: {
                        execAlter(db, "ALTER TABLE lineup ADD fee TINYINT;");
                        execAlter(db, "ALTER TABLE lineup ADD device_id INT;");
                        execAlter(db, "ALTER TABLE device ADD brandId INT DEFAULT -1;");
                        execAlter(db, "ALTER TABLE device ADD model VARCHAR;");

                        break;
                    }
                    case 3: {
                        execAlter(db, "ALTER TABLE lineup ADD enc_num BOLB;");
                        execAlter(db, "ALTER TABLE lineup ADD enc_name BOLB;");

                        execAlter(db, "ALTER TABLE irkey ADD enc_exts BLOB;");
                        execAlter(db, "ALTER TABLE irkey ADD enc_keyexts BLOB;");

                        execAlter(db, "ALTER TABLE irkey ADD enc_scode BLOB;");
                        execAlter(db, "ALTER TABLE irkey ADD enc_dcode BLOB;");
                        execAlter(db, "ALTER TABLE irkey ADD enc_pulse BLOB;");

                        break;
                    }
                    case 5: {
                        execAlter(db, "ALTER TABLE irkey ADD device_id INT;");
                        execAlter(db, "ALTER TABLE irkey ADD is_learn INT default 0;");
                        execAlter(db, "ALTER TABLE device ADD is_learn INT default 0;");

                        // Panels and remotes are read before the DROP below, because that
                        // statement discards every irkey row. The logged remote ids show what
                        // existed before the rebuild.
                        List<Pannel> pannels = PannelDao.getInstance().getIpPannels();
                        Logger.logDebug("dbupdate all rids:" + IrKeyDao.getInstance().getRemoteIds());
                        List<IrData> irData = IrKeyDao.getInstance().loadAllRemotes();
                        db.execSql(IrkeySchema.dropIrkeyStatement);
                        // recreate irkey, then save each pannel's remote into it again
                        db.execSql("CREATE TABLE IF NOT EXISTS irkey(remoteId INT, device_id INT, fre INT, type INT,  fid INT,  fkey VARCHAR, fname VARCHAR, format INT,  enc_scode BLOB, enc_dcode BLOB, enc_pulse BLOB,enc_exts BLOB,enc_keyexts BLOB,is_learn INT default 0);");

                        // Indexes the loaded remotes by rid; when rids repeat, the last one loaded
                        // wins.
                        Map<Integer, IrData> irDataMap = new HashMap<>();
                        for (IrData data : irData) {
                            irDataMap.put(data.rid, data);
                        }
                        for (Pannel pannel : pannels) {
                            // Each panel's index is looked up as a rid, so a panel whose index
                            // matches no loaded remote passes null to saveKeys. Remotes that no
                            // panel refers to are not written back.
                            IrKeyDao.getInstance().saveKeys(pannel.getGroup(), irDataMap.get(pannel.getIndex()));
                        }

                        break;
                    }
                    case 6: {
                        execAlter(db, "ALTER TABLE device ADD groupid VARCHAR;");

                        break;
                    }
                    default:
                        break;
                }
                // Logged after each step with oldVersion already raised, e.g. "5,6" then "6,6" for
                // an upgrade from 4 to 6. Nothing is logged for a step that threw.
                Logger.logDebug("update db:" + oldVersion + "," + newVersion);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
	}

	/**
	 * Swallows the DbException of a single statement, such as adding a column that already exists,
	 * so the remaining ALTERs of the step still run.
	 */
	private static void execAlter(DbHelper db, String sql) {
		try {
			db.execSql(sql);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A DbException from the name check or from the SQL goes to the caller.
	 */
	public static void createTableIfMissing(DbHelper db, String tableName, String sql) throws DbException {
		if (!DbTables.hasTable(db, tableName)) {
			db.execSql(sql);
		}
	}

	public static boolean hasTable(DbHelper db, String tableName) throws DbException {
		// Counts tables with exactly this name in sqlite_master, e.g. 1 for "irkey" once it exists
		// and 0 before.
		Cursor cursor = db.execQuery("SELECT COUNT(*) AS c FROM sqlite_master WHERE type='table' AND name='" + tableName + "'");
		if (cursor != null) {
			try {
				// Returns true only when a row is read and its count is above zero. A null cursor,
				// no row, or any Throwable while reading gives false, and finally closes the
				// cursor on every path.
				if (cursor.moveToNext() && cursor.getInt(0) > 0)
					return true;
			} catch (Throwable t) {
				return false;
			} finally {
				cursor.close();
			}
		}
		return false;
	}

}
