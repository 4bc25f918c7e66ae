/*
 * Keeps the signed-in user in the "user" table and passes each saved or updated user to
 * UserApi.setUserInfo. saveUser clears the table before inserting, so getUser, which reads the
 * first row, sees the user just saved. updateUser changes every row without a condition. Failures
 * are printed and swallowed, so callers never receive an exception.
 */
package com.hzy.tvmao.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hzy.tvmao.db.schema.DatabaseHolder;
import com.hzy.tvmao.db.schema.UserSchema;
import com.hzy.tvmao.data.entity.ChinaUser;
import com.hzy.tvmao.request.UserApi;
import com.hzy.tvmao.utils.Logger;

public class UserDao extends BaseDao implements UserSchema {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static UserDao instance;

    private UserDao() {
    }

    public static final UserDao getInstance() {
        if (instance == null) {
            instance = new UserDao();
        }
        return instance;
    }
    /**
     * Initialized at construction from the database held by DatabaseHolder.
     */
    private SQLiteDatabase database = DatabaseHolder.getInstance().getDatabase();
    public void saveUser(ChinaUser user) {
        try {
            //删除之前所有的user数据
            database.execSQL("delete from user");
            // sex is stored as a one-character string and read back with charAt(0) in getUser.
            ContentValues values = new ContentValues();
            values.put("user_id", user.id);
            values.put("user_name", user.name);
            values.put("photourl", user.photo);
            values.put("cookie", user.cookie);
            values.put("sex", String.valueOf(user.sex));
            database.insert("user", null, values);
            // Reached only when the delete and insert calls return without throwing; otherwise
            // UserApi is not updated.
            UserApi.setUserInfo(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a ChinaUser from the first row. Returns null when the table is empty or the query
     * fails before the user object is created.
     */
    public ChinaUser getUser() {
        Cursor cursor = null;
        ChinaUser u = null;
        try {
            String sql = "select * from " + "user";
            cursor = database.rawQuery(sql, null);
            if (cursor != null&&cursor.moveToNext()) {
                u = new ChinaUser();
                u.id = cursor.getInt(cursor.getColumnIndex("user_id"));
                u.name = cursor.getString(cursor.getColumnIndex("user_name"));
                u.cookie = cursor.getString(cursor.getColumnIndex("cookie"));
                u.photo = cursor.getString(cursor.getColumnIndex("photourl"));
                // A null or empty sex value makes this line throw. The catch then returns the user
                // with the fields set so far and registrationId left unset.
                u.sex = cursor.getString(cursor.getColumnIndex("sex")).charAt(0);
                u.registrationId = cursor.getString(cursor.getColumnIndex("registration_id"));
                Logger.logInfo("获得的user的数据：" + u.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHolder instance = DatabaseHolder.getInstance();
            instance.closeCursor(cursor);
        }
        return u;
    }
    public void updateUser(ChinaUser user) {
        try {
            ContentValues values = new ContentValues();
            values.put("user_name", user.name);
            // When registrationId is null the column is left out of the update, so any stored
            // value is kept.
            if (user.registrationId != null) {
                values.put("registration_id", user.registrationId);
            }
            values.put("sex", String.valueOf(user.sex));
            values.put("photourl", user.photo);
            // The null where clause and arguments apply the change to every row of the table.
            database.update("user", values, null, null);
            UserApi.setUserInfo(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
