/*
 * Runs parameterised queries against SqlDatabase and returns results in three ways. RowHandler
 * subclasses receive each row through onRow. queryStrings adds column 0 of each row to a
 * collection supplied by the caller. queryInts returns column 0 as an int array. In each case args
 * may be null, a single value or an Object[] whose elements become separate bind values. Every
 * path closes the cursor in finally, including when a row callback throws.
 */
package app.util;

import dbkit.SqlDatabase;
import dbkit.sql.query.SqlQuery;
import app.util.support.CursorUtils;

import android.database.Cursor;

import java.util.Collection;

/**
 * 对Sqlite数据库查询的封装
 */
public class QueryHelper {
    /**
     * 查询语句返回结果的处理类
     */
    public abstract static class RowHandler {
        /**
         * 执行语句查询
         *
         * @param database sql database
         * @param sql      sql
         * @param args     sql args, or null
         */
        public void query(SqlDatabase database, String sql, Object args) {
            SqlQuery query = new SqlQuery();
            if (args != null) {
                // An array argument must be an Object[] or a subtype such as String[] for this
                // cast to succeed.
                if (args.getClass().isArray()) {//是否为array
                    query.addArgs((Object[]) args);
                } else {
                    query.addArgs(new Object[]{args});
                }
            }
            query.setSql(sql);

            Cursor cursor = database.query(query);
            try {
                while (cursor.moveToNext()) {
                    // onRow is called once per row in cursor order. An exception from it stops
                    // iteration, but the cursor is still closed.
                    onRow(cursor);
                }
            } catch (Exception e) {
                throw e;
            } finally {
                CursorUtils.closeQuietly(cursor);
            }
        }

        /**
         * 每一行的回调
         *
         * @param cursor cursor
         */
        public abstract void onRow(Cursor cursor);
    }

    /**
     * 执行语句查询
     *
     * @param database  database
     * @param sql       sql
     * @param args      sql参数
     * @param resultSet result list
     */
    public static void queryStrings(SqlDatabase database, String sql, Object args, Collection<String> resultSet) {
        SqlQuery sqlQuery = buildQuery(sql, args);
        Cursor cursor = database.query(sqlQuery);
        try {
            while (cursor.moveToNext()) {
                // Only column 0 is read, and any other selected columns are ignored. Values are
                // added in cursor order to whatever collection the caller passed.
                String value = cursor.getString(0);
                resultSet.add(value);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
    }

    /**
     * 构建SQL查询
     *
     * @param sql  the sql query
     * @param args sql查询参数，可以为null
     * @return SqlQuery
     */
    private static SqlQuery buildQuery(String sql, Object args) {
        SqlQuery query = new SqlQuery();
        // A null args adds no bind values, which suits SQL without placeholders. A single
        // non-array value is wrapped so that it fills one placeholder.
        if (args != null) {
            if (args.getClass().isArray()) {
                query.addArgs((Object[]) args);
            } else {
                query.addArgs(new Object[]{args});
            }
        }
        query.setSql(sql);
        return query;
    }

    /**
     * 执行语句查询
     *
     * @param sqLiteDatabase database
     * @param sql            sql
     * @param args           sql参数
     * @return 返回结果集第一列的int数组
     */
    public static int[] queryInts(SqlDatabase sqLiteDatabase, String sql, Object args) {
        Cursor cursor = sqLiteDatabase.query(buildQuery(sql, args));
        try {
            // The array is sized from getCount before iterating. A cursor with 3 rows gives an
            // array of length 3, with index ending at 3. An empty result gives a zero-length
            // array.
            int[] res = new int[cursor.getCount()];
            int index = 0;
            while (cursor.moveToNext()) {
                int value = cursor.getInt(0);
                res[index] = value;
                index += 1;
            }
            return res;
        } catch (Exception e) {
            throw e;
        } finally {
            CursorUtils.closeQuietly(cursor);
        }

    }

}
