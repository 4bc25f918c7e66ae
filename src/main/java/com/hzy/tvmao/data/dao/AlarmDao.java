/*
 * Stores, updates, deletes and lists rows of the SQLite table "alarm", through one lazily created
 * shared instance that holds the database taken from DatabaseHolder when it is built. Each method
 * prints and swallows any exception, so callers get no signal that a write failed. Thumbnail
 * updates match rows by eventId, but deletes match by the row id, so a record passed to delete
 * must carry the id read back by getAlarms.
 */
package com.hzy.tvmao.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hzy.tvmao.db.schema.AlarmSchema;
import com.hzy.tvmao.db.schema.DatabaseHolder;
import com.hzy.tvmao.data.entity.AlarmRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Database DAO layer, provides alarm CURD
 */
public class AlarmDao implements AlarmSchema {
	
	private static AlarmDao instance;
	
	/**
	 * Fetched once in the constructor, and reused by every later call instead of asking
	 * DatabaseHolder again.
	 */
	private SQLiteDatabase database;
	
	
	private AlarmDao(){
		database = DatabaseHolder.getInstance().getDatabase();
	}
	
	
	public static final AlarmDao getInstance() {
		if (instance == null)
			instance = new AlarmDao();
		return instance;
	}
	
	
	/**
	 * Writes every field except id, so the table assigns the row id; that id is not returned or
	 * copied back into the record.
	 */
	public void insert(AlarmRecord alarm){
		try{
			ContentValues values = new ContentValues();
			values.put("channelId", alarm.channelId);
			values.put("resId", alarm.resId);
			values.put("typeId", alarm.typeId);
			values.put("eventId", alarm.eventId);
			values.put("sn", alarm.sn);
			values.put("isHd", alarm.isHd);
			values.put("startTime", alarm.startTime);
			values.put("endTime", alarm.endTime);
			values.put("cname", alarm.cname);
			values.put("thumb", alarm.thumb);
			database.insert("alarm", null, values);
		}catch ( Exception e ){			
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Changes only the thumb column, on every row whose eventId equals the record's eventId, so
	 * rows that share an event id all get the new thumbnail.
	 */
	public void updateThumb(AlarmRecord alarm){
		try{
			ContentValues values = new ContentValues();
			values.put("thumb", alarm.thumb);
			database.update("alarm", values, "eventId=?", new String[]{String.valueOf(alarm.eventId)});
		}catch ( Exception e ){			
			e.printStackTrace();
		}
	}
	
	
	public void delete(AlarmRecord alarm){
		try{
			database.delete("alarm", "id=?", new String[]{String.valueOf(alarm.id)});
		}catch ( Exception e ){			
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Reads the whole table into new AlarmRecord objects in cursor order. On any error it returns
	 * the rows built so far, possibly an empty list, but never null.
	 */
	public List<AlarmRecord> getAlarms(){
		List<AlarmRecord> alarms = new ArrayList<AlarmRecord>();;
		Cursor cursor = null;
		
		try{
			String sql = "select * from " + "alarm";		
			cursor = database.rawQuery(sql, null);
			while (cursor != null && cursor.moveToNext()){
				AlarmRecord alarm = new AlarmRecord();
				alarm.id = cursor.getInt(cursor.getColumnIndex("id"));
				alarm.channelId = cursor.getInt(cursor.getColumnIndex("channelId"));
				alarm.resId = cursor.getString(cursor.getColumnIndex("resId"));
				alarm.typeId = cursor.getInt(cursor.getColumnIndex("typeId"));
				alarm.eventId = cursor.getString(cursor.getColumnIndex("eventId"));
				alarm.sn = cursor.getString(cursor.getColumnIndex("sn"));
		        alarm.cname = cursor.getString(cursor.getColumnIndex("cname"));
		        alarm.thumb = cursor.getString(cursor.getColumnIndex("thumb"));
		        alarm.isHd = cursor.getInt(cursor.getColumnIndex("isHd"));
		        alarm.startTime = cursor.getString(cursor.getColumnIndex("startTime"));
		        alarm.endTime = cursor.getString(cursor.getColumnIndex("endTime"));
		        alarms.add(alarm);
			}
		}catch ( Exception e ){			
			e.printStackTrace();
		}finally{		
			// Runs on success and on failure, and hands the cursor, which may be null, to
			// DatabaseHolder to close.
			DatabaseHolder.getInstance().closeCursor(cursor);
		}
		return alarms;
	}
}
