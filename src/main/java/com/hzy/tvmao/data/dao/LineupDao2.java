/*
 * Stores channel lineup rows in the "lineup" table, each keyed by the combination of device_id,
 * channel_id and hd. save looks for a row with that key, then either updates the row's enc_num
 * column through the shared SQLiteDatabase or inserts the whole entity through the ORM helper.
 * Both write paths call encrypt on the channel first.
 */
package com.hzy.tvmao.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hzy.tvmao.db.schema.DatabaseHolder;
import com.hzy.tvmao.db.schema.LineupSchema;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.utils.Logger;

public class LineupDao2 implements LineupSchema {
    private static LineupDao2 instance = null;
    private LineupDao2() {
    }
    /**
     * Filled by the instance initializer below, which runs before the constructor body, so it is
     * set before any method runs.
     */
    private SQLiteDatabase database = null;
    {
        DatabaseHolder instance = DatabaseHolder.getInstance();
        database = instance.getDatabase();
    }
    /**
     * Creates the single instance lazily on the first call and returns that same instance
     * afterwards.
     */
    public final static LineupDao2 getInstance() {
        if (instance == null) {
            instance = new LineupDao2();
        }
        return instance;
    }

    public void insert(ChannelInfo channel) {
        try {
            channel.encrypt();
            DatabaseHolder instance = DatabaseHolder.getInstance();
            lib.db.orm.DbHelper helper = instance.getHelper();
            helper.save(channel);
        } catch (lib.db.orm.exception.DbException e) {
            e.printStackTrace();
        }
    }
    public void save(ChannelInfo channel) {
        Cursor cursor = null;
        try {
            // Example: deviceId 5, channelId 12 and hd 1 bind as "5", "12" and "1". A matching row
            // routes to update, and no match routes to insert.
            cursor = database.rawQuery("select * from lineup where device_id=? and channel_id=? and hd=?", new String[]{String.valueOf(channel.deviceId), String.valueOf(channel.channelId), String.valueOf(channel.hd)});
            if (cursor != null&&cursor.moveToNext()) {
                update(channel);
            } else {
                insert(channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when the query or the write throws, so the cursor is released on every
            // path.
            DatabaseHolder instance = DatabaseHolder.getInstance();
            instance.closeCursor(cursor);
        }
    }
    /**
     * Only enc_num is written; the other columns of the matched row stay as they are.
     */
    public void update(ChannelInfo channel) {
        channel.encrypt();
        Logger.logDebug("更新单个数据");
        ContentValues values = new ContentValues();
        values.put("enc_num", channel.encNum);
        String[] args = new String[]{String.valueOf(channel.deviceId), String.valueOf(channel.channelId),String.valueOf(channel.hd)};
        database.update("lineup", values, "device_id=? and channel_id=? and hd=?",args);
    }
    /**
     * Returns the number of rows removed, which is 0 when no row matches all three keys.
     */
    public int delete(ChannelInfo channel) {
        int channelId = channel.channelId;
        short hd = channel.hd;
        String[] args = new String[]{String.valueOf(channel.deviceId), String.valueOf(channelId),String.valueOf(hd)};
        return database.delete("lineup", "device_id=? and channel_id = ? and hd= ?", args);
    }
}
