/*
 * Keeps received push messages in the jpushmessage table, each with a type, a data string and an
 * islook flag that save sets to 0 and markRead sets to 1. getUnread and countUnread select rows
 * where islook is 0, getAll returns every row, and clearAll empties the table. The database handle
 * is fetched from DatabaseHolder once, when the single instance is built, and is reused by every
 * method. Errors are printed and swallowed.
 */
package com.hzy.tvmao.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hzy.tvmao.db.schema.DatabaseHolder;
import com.hzy.tvmao.db.schema.JpushMessageSchema;
import com.hzy.tvmao.data.entity.JPushMessage;

import java.util.ArrayList;
import java.util.List;

public class JPushMessageDao implements JpushMessageSchema {

    private SQLiteDatabase database;
    private static JPushMessageDao instance;

    private JPushMessageDao() {
        database = DatabaseHolder.getInstance().getDatabase();
    }

    /**
     * Creates the instance on the first call. The constructor is private, so this is the only way
     * to get one.
     */
    public static final JPushMessageDao getInstance() {
        if (instance == null) {
            instance = new JPushMessageDao();
        }
        return instance;
    }

    /**
     * Stores a received message as unread.
     */
    public void save(String data, int type) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("islook", 0);
            cv.put("type", type);
            cv.put("data", data);
            database.insert("jpushmessage", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearAll() {
        try {
            database.delete("jpushmessage", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every stored message, read or not. The finally block closes the cursor before either
     * return, and an exception gives null rather than a partial list.
     */
    public List<JPushMessage> getAll() {
        Cursor cursor = null;
        List<JPushMessage> messages = new ArrayList<JPushMessage>();
        try {
            cursor = database.rawQuery("select * from jpushmessage", null);
            while (cursor != null && cursor.moveToNext()) {
                JPushMessage message = new JPushMessage();
                message.messageId = cursor.getInt(cursor.getColumnIndex("message_id"));
                message.data = cursor.getString(cursor.getColumnIndex("data"));
                message.type = cursor.getInt(cursor.getColumnIndex("type"));
                messages.add(message);
            }
            return messages;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHolder.getInstance().closeCursor(cursor);
        }
        return null;
    }

    public long countUnread(){
        Cursor cursor = null;
        long count = 0;
        try {
            // The first row of the result holds the count. If anything throws, the initial 0 is
            // returned.
            cursor = database.rawQuery("select count(*) from jpushmessage where islook =?", new String[]{"" + 0});
            cursor.moveToFirst();
            count = cursor.getLong(0);
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHolder.getInstance().closeCursor(cursor);
        }
        return  count;
    }

    /**
     * Uses the same mapping as getAll, limited to rows where islook is 0. Returns null on error.
     */
    public List<JPushMessage> getUnread() {
        Cursor cursor = null;
        List<JPushMessage> messages = new ArrayList<JPushMessage>();
        try {
            cursor = database.rawQuery("select * from jpushmessage where islook =?", new String[]{"" + 0});
            while (cursor != null && cursor.moveToNext()) {
                JPushMessage message = new JPushMessage();
                message.messageId = cursor.getInt(cursor.getColumnIndex("message_id"));
                message.data = cursor.getString(cursor.getColumnIndex("data"));
                message.type = cursor.getInt(cursor.getColumnIndex("type"));
                messages.add(message);
            }
            return messages;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHolder.getInstance().closeCursor(cursor);
        }
        return null;
    }

    /**
     * Sets islook to 1 for the row with messageId, which drops it from getUnread and countUnread.
     * An id with no row changes nothing.
     */
    public void markRead(int messageId) {
        Cursor cursor = null;
        try {
            String sql = "select  *  from jpushmessage where  message_id=?";
            cursor = database.rawQuery(sql, new String[]{"" + messageId});
            if (cursor !=null) {
                ContentValues cv = new ContentValues();
                cv.put("islook", 1);
                database.update("jpushmessage", cv, "message_id=?", new String[]{messageId + ""});
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseHolder.getInstance().closeCursor(cursor);
        }
    }

}
