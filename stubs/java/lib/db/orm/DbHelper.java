/*
 * Stand-in for the small ORM the app used (a DbUtils-style library that no registry serves), on
 * the platform's SQLite: entity classes map to tables through @Table/@Id/@Column (only annotated
 * fields are stored), with create-table, save, update, delete and query by a QueryBuilder. New SQL
 * takes its values as parameters.
 */
package lib.db.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.db.orm.annotation.Column;
import lib.db.orm.annotation.Id;
import lib.db.orm.annotation.Table;
import lib.db.orm.exception.DbException;
import lib.db.orm.sql.query.QueryBuilder;
import lib.db.orm.sql.query.WhereBuilder;

public class DbHelper {

    public interface UpgradeListener {
        void onUpgrade(DbHelper db, int oldVersion, int newVersion);
    }

    private static final Map<String, DbHelper> OPEN = new HashMap<>();

    private final SQLiteDatabase database;
    private boolean debug;

    private DbHelper(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Opens (creating or upgrading) the database name at version; one helper per name.
     */
    public static synchronized DbHelper create(Context context, String name, int version, final UpgradeListener listener) {
        DbHelper helper = OPEN.get(name);
        if (helper != null && helper.database.isOpen() && new java.io.File(helper.database.getPath()).exists()) {
            return helper;
        }
        SQLiteOpenHelper open = new SQLiteOpenHelper(context.getApplicationContext(), name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onUpgrade(new DbHelper(db), oldVersion, newVersion);
                }
            }
        };
        helper = new DbHelper(open.getWritableDatabase());
        OPEN.put(name, helper);
        return helper;
    }

    /**
     * The default database of the library.
     */
    public static DbHelper create(Context context) {
        return create(context, "orm.db", 1, null);
    }

    public DbHelper configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    private void log(String sql) {
        if (debug) {
            Log.d("DbHelper", sql);
        }
    }

    public void execSql(String sql) throws DbException {
        log(sql);
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public Cursor execQuery(String sql) throws DbException {
        log(sql);
        try {
            return database.rawQuery(sql, null);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    // ---- mapping ----

    static String tableOf(Class<?> cls) {
        Table t = cls.getAnnotation(Table.class);
        return t != null ? t.name() : cls.getName().replace('.', '_');
    }

    static Field idOf(Class<?> cls) {
        for (Field f : cls.getDeclaredFields()) {
            if (f.getAnnotation(Id.class) != null) {
                f.setAccessible(true);
                return f;
            }
        }
        return null;
    }

    static List<Field> columnsOf(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Field f : cls.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && f.getAnnotation(Column.class) != null) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    static String columnName(Field f) {
        Id id = f.getAnnotation(Id.class);
        if (id != null) {
            return id.column();
        }
        return f.getAnnotation(Column.class).column();
    }

    static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class
                || t == char.class || t == Character.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    static boolean isAutoId(Field id) {
        Class<?> t = id.getType();
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    public void createTableIfNotExist(Class<?> cls) throws DbException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append('"').append(tableOf(cls)).append("\" (");
        Field id = idOf(cls);
        boolean first = true;
        if (id != null) {
            sql.append('"').append(columnName(id)).append("\" ").append(sqlType(id.getType()))
                    .append(isAutoId(id) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            first = false;
        }
        for (Field f : columnsOf(cls)) {
            if (!first) {
                sql.append(", ");
            }
            sql.append('"').append(columnName(f)).append("\" ").append(sqlType(f.getType()));
            first = false;
        }
        sql.append(')');
        execSql(sql.toString());
    }

    private static void put(ContentValues cv, String col, Object v) {
        if (v == null) {
            cv.putNull(col);
        } else if (v instanceof Integer) {
            cv.put(col, (Integer) v);
        } else if (v instanceof Long) {
            cv.put(col, (Long) v);
        } else if (v instanceof Short) {
            cv.put(col, (Short) v);
        } else if (v instanceof Byte) {
            cv.put(col, (Byte) v);
        } else if (v instanceof Boolean) {
            cv.put(col, (Boolean) v ? 1 : 0);
        } else if (v instanceof Character) {
            cv.put(col, (int) (Character) v);
        } else if (v instanceof Float) {
            cv.put(col, (Float) v);
        } else if (v instanceof Double) {
            cv.put(col, (Double) v);
        } else if (v instanceof byte[]) {
            cv.put(col, (byte[]) v);
        } else {
            cv.put(col, String.valueOf(v));
        }
    }

    private ContentValues valuesOf(Object entity, boolean withId, String... only) throws IllegalAccessException {
        ContentValues cv = new ContentValues();
        Field id = idOf(entity.getClass());
        if (withId && id != null) {
            Object v = id.get(entity);
            boolean unset = isAutoId(id) && v != null && ((Number) v).longValue() == 0;
            if (!unset) {
                put(cv, columnName(id), v);
            }
        }
        for (Field f : columnsOf(entity.getClass())) {
            String col = columnName(f);
            if (only != null && only.length > 0 && !java.util.Arrays.asList(only).contains(col)) {
                continue;
            }
            put(cv, col, f.get(entity));
        }
        return cv;
    }

    /**
     * Inserts entity (creating its table if needed) and fills in an auto id.
     */
    public void save(Object entity) throws DbException {
        try {
            createTableIfNotExist(entity.getClass());
            long rowId = database.insertOrThrow(tableOf(entity.getClass()), null, valuesOf(entity, true));
            Field id = idOf(entity.getClass());
            if (id != null && isAutoId(id)) {
                if (id.getType() == long.class || id.getType() == Long.class) {
                    id.set(entity, rowId);
                } else {
                    id.set(entity, (int) rowId);
                }
            }
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /**
     * Saves every entity in one transaction; nothing is kept if one fails.
     */
    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        database.beginTransaction();
        try {
            for (Object e : entities) {
                save(e);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes the entity's columns (only the named ones when given) to the rows matching where.
     */
    public void update(Object entity, WhereBuilder where, String... columns) throws DbException {
        try {
            createTableIfNotExist(entity.getClass());
            database.update(tableOf(entity.getClass()), valuesOf(entity, false, columns),
                    where == null || where.isEmpty() ? null : where.getSql(),
                    where == null || where.isEmpty() ? null : where.getArgs());
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void delete(Class<?> cls, WhereBuilder where) throws DbException {
        try {
            createTableIfNotExist(cls);
            database.delete(tableOf(cls), where == null || where.isEmpty() ? null : where.getSql(),
                    where == null || where.isEmpty() ? null : where.getArgs());
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public <T> List<T> query(QueryBuilder<T> q) throws DbException {
        return query(q, -1);
    }

    public <T> T queryFirst(QueryBuilder<T> q) throws DbException {
        List<T> list = query(q, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> queryAll(Class<T> cls) throws DbException {
        return query(QueryBuilder.of(cls));
    }

    private <T> List<T> query(QueryBuilder<T> q, int limit) throws DbException {
        Class<T> cls = q.getEntityType();
        createTableIfNotExist(cls);
        WhereBuilder w = q.getWhere();
        Cursor c = null;
        try {
            c = database.query(tableOf(cls), null, w == null || w.isEmpty() ? null : w.getSql(),
                    w == null || w.isEmpty() ? null : w.getArgs(), null, null, q.getOrderBy(),
                    limit > 0 ? String.valueOf(limit) : null);
            List<T> list = new ArrayList<>();
            List<Field> fields = new ArrayList<>(columnsOf(cls));
            Field id = idOf(cls);
            if (id != null) {
                fields.add(0, id);
            }
            while (c.moveToNext()) {
                T entity = newInstance(cls);
                for (Field f : fields) {
                    int i = c.getColumnIndex(columnName(f));
                    if (i >= 0 && !c.isNull(i)) {
                        f.set(entity, read(c, i, f.getType()));
                    }
                }
                list.add(entity);
            }
            return list;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private static <T> T newInstance(Class<T> cls) throws Exception {
        java.lang.reflect.Constructor<T> ctor = cls.getDeclaredConstructor();
        ctor.setAccessible(true);
        return ctor.newInstance();
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return c.getLong(i);
        } else if (t == short.class || t == Short.class) {
            return c.getShort(i);
        } else if (t == byte.class || t == Byte.class) {
            return (byte) c.getInt(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        } else if (t == char.class || t == Character.class) {
            return (char) c.getInt(i);
        } else if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        } else if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        } else if (t == byte[].class) {
            return c.getBlob(i);
        }
        return c.getString(i);
    }
}
