/*
 * Stand-in for the database handle of the small SQLite access kit that the offline remote
 * database used (no registry serves it), on the platform's SQLite: runs SqlQuery objects and
 * plain statements on one android.database.sqlite.SQLiteDatabase.
 */
package dbkit;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;

import java.io.File;

import dbkit.sql.query.SqlQuery;

public class SqlDatabase {

    private final SQLiteDatabase database;

    public SqlDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Opens (creating when missing) the database file at path.
     */
    public static SqlDatabase open(File path) {
        File dir = path.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return new SqlDatabase(SQLiteDatabase.openOrCreateDatabase(path, null));
    }

    /**
     * Opens (creating when missing) the database of that name in the app's database folder.
     */
    public static SqlDatabase open(Context context, String name) {
        return open(context.getDatabasePath(name));
    }

    /**
     * Runs the query; the caller closes the cursor.
     */
    public Cursor query(SqlQuery query) {
        final Object[] args = query.getArgs();
        return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery program) {
                bind(program, args);
                return new SQLiteCursor(driver, editTable, program);
            }
        }, query.getSql(), null, null);
    }

    /**
     * Binds each argument by its type (null as NULL, whole numbers as integers, byte[] as BLOB,
     * anything else as text).
     */
    private static void bind(SQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object value = args[i];
            int index = i + 1;
            if (value == null) {
                program.bindNull(index);
            } else if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
                program.bindLong(index, ((Number) value).longValue());
            } else if (value instanceof Float || value instanceof Double) {
                program.bindDouble(index, ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                program.bindLong(index, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof byte[]) {
                program.bindBlob(index, (byte[]) value);
            } else {
                program.bindString(index, String.valueOf(value));
            }
        }
    }

    /**
     * Runs a statement that returns no rows, binding its arguments.
     */
    public void execute(SqlQuery query) {
        database.execSQL(query.getSql(), query.getArgs());
    }

    public void execute(String sql) {
        database.execSQL(sql);
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public boolean isOpen() {
        return database.isOpen();
    }

    public void close() {
        database.close();
    }

    @Override
    public String toString() {
        return "SqlDatabase[" + database.getPath() + "]";
    }
}
