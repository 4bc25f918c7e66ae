/*
 * Gives subclasses the shared SQLite database, taken from DatabaseHolder once at construction, and
 * a cursor close that accepts null.
 */
package com.hzy.tvmao.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hzy.tvmao.db.schema.DatabaseHolder;

public class BaseDao {

	private SQLiteDatabase database;
	
	
	public BaseDao(){
		database = DatabaseHolder.getInstance().getDatabase();		
	}
	
	
	protected SQLiteDatabase getDatabase() {
		return database;
	}


	/**
	 * Accepts null, so a finally block can pass a cursor that was never opened.
	 */
	public void closeCursor(Cursor cursor){
		if ( cursor != null ) cursor.close();
	}
}
