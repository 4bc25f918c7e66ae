/*
 * Keeps one process-wide DbHelper for the app database. getInstance creates the holder lazily
 * under a lock and opens the helper, which also creates any missing tables. getDatabase and
 * getHelper reopen the helper first if the field is null. open is separate from the holder and
 * works on its own offline database file.
 */
package com.hzy.tvmao.db.schema;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hzy.tvmao.TmApp;

import lib.db.orm.DbHelper;

public class DatabaseHolder implements DbHelper.UpgradeListener {
	private static DatabaseHolder instance;

	private DbHelper database;

	private DatabaseHolder() {
		openHelper();
	}

	public static synchronized DatabaseHolder getInstance() {
		if (instance == null)
			instance = new DatabaseHolder();

		return instance;
	}

	private void ensureOpen() {
		if (database == null)
			openHelper();
	}

	private void openHelper() {
		// Passing this makes onUpgrade the handler for version changes. Version 6 is the highest
		// step that DbTables.upgradeTables handles, so raising it needs a new case there.
		database = DbHelper.create(TmApp.getContext(), "TvMaoDb", 6, this);
		database.configDebug(true);
		DbTables.createTables(database);
	}

	@Override
	public void onUpgrade(DbHelper db, int oldVersion, int newVersion) {
		DbTables.upgradeTables(db, oldVersion, newVersion);
	}

	/**
	 * The offline code database (read by OfflineDataSource).
	 */
	public static dbkit.SqlDatabase open() {
		return dbkit.SqlDatabase.open(TmApp.getContext(), "offline.db");
	}

	public SQLiteDatabase getDatabase() {
		ensureOpen();
		return database.getDatabase();
	}

	public DbHelper getHelper() {
		ensureOpen();
		return database;
	}

	public void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
	}

}
