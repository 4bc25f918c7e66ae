package com.hzy.tvmao.db.schema;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hzy.tvmao.TmApp;

import a.d.a.b_2;

/**
 * Lazily created single holder for "TvMaoDb" at version 6, with upgrades handed to DbTables.
 */
public class DatabaseHolder implements b_2.b_3 {
	private static DatabaseHolder instance;

	private b_2 database;

	private DatabaseHolder() {
		open();
	}

	/**
	 * synchronized so two threads cannot each build an instance.
	 */
	public static synchronized DatabaseHolder getInstance() {
		if (instance == null)
			instance = new DatabaseHolder();

		return instance;
	}

	private void ensureOpen() {
		if (database == null)
			open();
	}

	private void open() {
		// Version 6 must cover the highest upgrade step, or newer steps never run.
		database = b_2.a(TmApp.getContext(), "TvMaoDb", 6, this);
		database.a(true);
		// Runs on every open; only missing tables are created.
		DbTables.createTables(database);
	}

	@Override
	public void a(b_2 db, int oldVersion, int newVersion) {
		DbTables.upgradeTables(db, oldVersion, newVersion);
	}

	public SQLiteDatabase getDatabase() {
		ensureOpen();
		return database.c();
	}

	public b_2 getHelper() {
		ensureOpen();
		return database;
	}

	public void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
	}

}
