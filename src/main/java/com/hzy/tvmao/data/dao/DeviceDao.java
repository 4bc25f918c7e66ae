/*
 * Reads and writes rows of the SQLite "device" table through a lazily created shared instance that
 * gets its database handle from BaseDao. Rows are identified by the deviceId column, and getAll
 * copies that column into each Device's type, so updateRanks and the single-field updates key on
 * that value. The update, insert and delete methods have no try block, so SQLite exceptions reach
 * the caller.
 */
package com.hzy.tvmao.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.hzy.tvmao.db.schema.DeviceSchema;
import com.hzy.tvmao.ir.control.objects.Device;
import com.hzy.tvmao.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Database DAO layer, provides device CURD
 */
public class DeviceDao extends BaseDao implements DeviceSchema {
	
	private static DeviceDao instance;
	public static final DeviceDao getInstance() {
		if (instance == null)
			instance = new DeviceDao();
		return instance;
	}

	/**
	 * Counts devices whose name starts with filter, using LIKE with a trailing %; for filter "TV",
	 * the names "TV" and "TV 2" both count. A % or _ inside filter also acts as a wildcard. The
	 * first result row is returned, and -1 comes back only when rawQuery yields a null cursor.
	 */
	public int countByName(String filter) {
		Cursor cursor = getDatabase()
				.rawQuery(
						"SELECT COUNT(*) AS num FROM device WHERE deviceName LIKE ?;",
						new String[] { filter + "%" });
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					return cursor.getInt(cursor.getColumnIndex("num"));
				}
			} finally {
				closeCursor(cursor);
			}
		}
		return -1;
	}
	
	
	/**
	 * Builds one Device per row. Errors are caught and printed, and the rows read so far are
	 * returned.
	 */
	public List<Device> getAll(){
		List<Device> list = new ArrayList<Device>();
		Cursor cur = null;
		try{
			cur = getDatabase().rawQuery("select * from " + "device", null);
			while (cur != null && cur.moveToNext()){
				int type = cur.getInt(cur.getColumnIndex("deviceId"));
				String name = cur.getString(cur.getColumnIndex("deviceName"));
				int order = cur.getInt(cur.getColumnIndex("deviceType"));
				int rank = cur.getInt(cur.getColumnIndex("rank"));
				String code = cur.getString(cur.getColumnIndex("brandName"));
				int brandId = cur.getInt(cur.getColumnIndex("brandId"));
				String alias = cur.getString(cur.getColumnIndex("model"));
				int isLearn = cur.getInt(cur.getColumnIndex("is_learn"));
				String key = cur.getString(cur.getColumnIndex("groupid"));
				Device d = new Device();
				// Columns are passed to setters as follows: deviceId to setType, deviceType to
				// setKind, rank to setBrandId, brandId to setOrder, model to setAlias, is_learn to
				// setEnabled and groupid to setKey.
				d.setCode(code);
				d.setType(type);
				d.setBrandId(rank);
				d.setName(name);
				d.setKind(order);
				d.setOrder(brandId);
				d.setAlias(alias);
				d.setEnabled(isLearn);
				d.setKey(key);
				list.add(d);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeCursor(cur);
		}
		return list;
	}
	
	
	/**
	 * Stores each device's list position as its rank, so the first device gets rank 0 and the
	 * third gets rank 2, matching rows by getType().
	 */
	public void updateRanks(List<Device> ids){
		try {
			// All the updates share one transaction. If any update throws,
			// setTransactionSuccessful is skipped, endTransaction rolls back every rank change,
			// and only the message is logged.
			getDatabase().beginTransaction();
			for (int i = 0; i < ids.size(); i++) {
				Device d = ids.get(i);
				Logger.logDebug(d.getName());
				ContentValues values = new ContentValues();
				values.put("rank", i);
				String[] args = { String.valueOf(d.getType()) };
				getDatabase().update("device", values,
						"deviceId" + "=?", args);
			}
			getDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			Logger.logError(e.getMessage());
		} finally {
			getDatabase().endTransaction();
		}
	}

	
	/**
	 * Sets both brand columns together on the row with the given deviceId; if no row has that id,
	 * nothing is updated.
	 */
	public void updateBrand(String name, int brandId, int deviceId) {
		ContentValues values = new ContentValues();
		values.put("brandName", name);
		values.put("brandId", brandId);
		String[] args = { String.valueOf(deviceId)};
		getDatabase().update("device", values, "deviceId" + "=?",
				args);
	}
	
	
	public void updateModel(String name, int deviceId) {
		ContentValues values = new ContentValues();
		values.put("model", name);
		String[] args = { String.valueOf(deviceId)};
		getDatabase().update("device", values, "deviceId" + "=?",
				args);
	}
	
	
	public void updateType(int type, int deviceId) {
		ContentValues values = new ContentValues();
		values.put("deviceType", type);
		String[] args = {String.valueOf(deviceId)};
		getDatabase().update("device", values, "deviceId" + "=?", args);
	}
	
	
	public void updateName(String name, int deviceId) {
		ContentValues values = new ContentValues();
		values.put("deviceName", name);
		String[] args = { String.valueOf(deviceId) };
		getDatabase().update("device", values,
				"deviceId" + "=?", args);
	}
	
	
	/**
	 * Returns the new row id, or -1 if SQLite reports an insert error; columns not given here keep
	 * their table defaults.
	 */
	public long insert(String name, String brandName, int deviceType) {
		ContentValues values = new ContentValues();
		values.put("deviceName", name);
		values.put("brandName", brandName);
		values.put("deviceType", deviceType);
		return getDatabase().insert("device", null, values);
	}

	
	/**
	 * The rank argument is stored in the brandId column, and no rank column is written here.
	 */
	public long insertFull(String name, String brandName, int deviceType,
			int rank, String model, int isLearn, String groupid) {
		ContentValues values = new ContentValues();
		values.put("deviceName", name);
		values.put("brandName", brandName);
		values.put("deviceType", deviceType);
		values.put("brandId", rank);
		values.put("model", model);
		values.put("is_learn", isLearn);
		values.put("groupid", groupid);
		return getDatabase().insert("device", null, values);
	}
	
	
	/**
	 * Returns the number of rows removed, which is 0 when no row has that deviceId.
	 */
	public long delete(long deviceId) {
		String args[] = { String.valueOf(deviceId) };
		return getDatabase().delete("device", "deviceId" + " = ? ",
				args);
	}

}
