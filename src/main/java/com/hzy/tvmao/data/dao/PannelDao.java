/*
 * Persists panels in the "pannel" table and parent-to-child links between panels in the
 * "enhancepannel" table, using the database and closeCursor helpers inherited from BaseDao. Reads
 * map columns onto Pannel fields the same way insertPannel writes them: lineupId to state,
 * remoteId to index, deviceId to group, ip to title, mac to subtitle and pannelType to type. When
 * a read throws, the stack trace is printed and the method returns null, false or the list built
 * so far instead of propagating the exception.
 */
package com.hzy.tvmao.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.hzy.tvmao.db.schema.EnhancePannelSchema;
import com.hzy.tvmao.db.schema.PannelSchema;
import com.hzy.tvmao.ir.control.objects.IPPannel;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.ir.control.objects.Pannel;
import com.hzy.tvmao.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class PannelDao extends BaseDao implements PannelSchema, EnhancePannelSchema{
    /**
     * Created lazily on the first getInstance call and shared afterwards.
     */
    private static PannelDao instance = null;
    public static final PannelDao getInstance() {
        if (instance == null){
            instance = new PannelDao();
        }
        return instance;
    }
    /**
     * Sets the lineupId column of the panel whose pannelId matches. Returns the count of rows
     * changed, which is 0 if no such panel exists.
     */
    public long updateLineupId(int pannelId, int id) {
        ContentValues values = new ContentValues();
        values.put("lineupId", id);
        String[] args = {String.valueOf(pannelId)};
        return getDatabase().update("pannel", values, "pannelId=?", args);
    }
    /**
     * Works like updateLineupId but writes the remoteId column, which the read methods expose as
     * the panel index.
     */
    public long updateRemoteId(int pannelId, int remoteId) {
        ContentValues values = new ContentValues();
        values.put("remoteId", remoteId);
        String[] args = {String.valueOf(pannelId)};
        return getDatabase().update("pannel", values, "pannelId=?", args);
    }

    /**
     * Reads the first result row's subpid, where 0 means there is no link, and loads that
     * sub-panel with getPannel. If the loaded panel is an IPPannel, it is reported as null.
     */
    public Pannel getSubPannel(int pid) {
        Pannel pannel = null;
        Cursor cursor = getDatabase().rawQuery("select * from pannel,enhancepannel where enhancepannel.pid=?", new String[]{String.valueOf(pid)});
        if (cursor != null && cursor.moveToNext()){
            int subpid = cursor.getInt(cursor.getColumnIndex("subpid"));
            if (subpid != 0) {
                pannel = this.getPannel(subpid);
            }
            // On this path the cursor is closed before returning; getPannel has already opened and
            // closed its own cursor.
            closeCursor(cursor);
            if (pannel instanceof IPPannel){
                return null;
            }
            return pannel;
        }
        closeCursor(cursor);
        return null;
    }
    /**
     * Counts the panels carrying the given remoteId. Returns true when at least one exists, and
     * false when none exist or the query throws.
     */
    public boolean existsByRemoteId(int remoteid) {
        Cursor cursor = null;
        boolean result = false;
        try {
            String sql = "select count(*) from pannel where remoteId=?";
            cursor = getDatabase().rawQuery(sql, new String[]{String.valueOf(remoteid)});
            if (cursor != null){
                cursor.moveToFirst();
                result = cursor.getInt(0) > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * Returns every panel of one device in the order the query yields them, or an empty list when
     * none match. If a row fails to map, the rows read before it are still returned.
     */
    public List<Pannel> getPannelsByDevice(int deviceId) {
        List<Pannel> pannels = new ArrayList<Pannel>();
        Cursor cursor = null;
        try {
            String sql = "select * from pannel where deviceId=?";
            cursor = getDatabase().rawQuery(sql, new String[]{String.valueOf(deviceId)});
            Pannel pannel;
            while (cursor != null&&cursor.moveToNext()) {
                int pannelId = cursor.getInt(cursor.getColumnIndex("pannelId"));
                int lineupId = cursor.getInt(cursor.getColumnIndex("lineupId"));
                int pannelType = cursor.getInt(cursor.getColumnIndex("pannelType"));
                int remoteId = cursor.getInt(cursor.getColumnIndex("remoteId"));
                int _deviceId = cursor.getInt(cursor.getColumnIndex("deviceId"));
                String ip = cursor.getString(cursor.getColumnIndex("ip"));
                String mac = cursor.getString(cursor.getColumnIndex("mac"));
                // createPannel picks the Pannel subclass from the stored type, so one list can
                // hold different kinds of panel.
                pannel = Pannel.createPannel(pannelType);
                pannel.setId(pannelId);
                pannel.setState(lineupId);
                pannel.setIndex(remoteId);
                pannel.setType(pannelType);
                pannel.setGroup(_deviceId);
                pannel.setTitle(ip);
                pannel.setSubtitle(mac);
                pannels.add(pannel);
                Logger.logDebug(pannelId + " pannelid geted");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return pannels;
    }
    /**
     * Loads a panel only when its pannelType is 0 and builds it as an IRPannel without setting ip
     * or mac. Returns null when no such row exists or the query throws.
     */
    public Pannel getIrPannel(int pannelId) {
        Cursor cursor = null;
        try {
            String sql = "select * from pannel where pannelId=? And pannelType=0";
            cursor = getDatabase().rawQuery(sql, new String[]{String.valueOf(pannelId)});
            if (cursor != null&&cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("pannelId"));
                int lineupId = cursor.getInt(cursor.getColumnIndex("lineupId"));
                int pannelType = cursor.getInt(cursor.getColumnIndex("pannelType"));
                int remoteId = cursor.getInt(cursor.getColumnIndex("remoteId"));
                IRPannel pannel = new IRPannel();
                pannel.setId(id);
                pannel.setGroup(cursor.getInt(cursor.getColumnIndex("deviceId")));
                pannel.setState(lineupId);
                pannel.setIndex(remoteId);
                pannel.setType(pannelType);
                Logger.logDebug(id + " pannelid geted");
                return pannel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return null;
    }
    /**
     * Collects every row with pannelType 0 as an IPPannel, including ip and mac. An empty list
     * means there were no such rows or a failure before the first row.
     */
    public List<Pannel> getIpPannels() {
        List<Pannel> pannels = new ArrayList<Pannel>();
        Cursor cursor = null;
        try {
            String sql = "select * from pannel where pannelType=0";
            cursor = getDatabase().rawQuery(sql, null);
            while (cursor != null&&cursor.moveToNext()) {
                int pannelId = cursor.getInt(cursor.getColumnIndex("pannelId"));
                int remoteid = cursor.getInt(cursor.getColumnIndex("remoteId"));
                int deviceId = cursor.getInt(cursor.getColumnIndex("deviceId"));
                int lineup = cursor.getInt(cursor.getColumnIndex("lineupId"));
                int type = cursor.getInt(cursor.getColumnIndex("pannelType"));
                String ip = cursor.getString(cursor.getColumnIndex("ip"));
                String mac = cursor.getString(cursor.getColumnIndex("mac"));
                Pannel pannel = new IPPannel();
                pannel.setId(pannelId);
                pannel.setIndex(remoteid);
                pannel.setState(lineup);
                pannel.setTitle(ip);
                pannel.setGroup(deviceId);
                pannel.setType(type);
                pannel.setSubtitle(mac);
                Logger.logDebug(pannelId + " pannelid geted");
                pannels.add(pannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return pannels;
    }
    /**
     * Writes every mapped field except the id, which the table assigns. Returns the new row id
     * cast to int, or -1 when SQLiteDatabase.insert fails.
     */
    public int insertPannel(Pannel pannel) {
        ContentValues values = new ContentValues();
        values.put("pannelType", pannel.getType());
        values.put("remoteId", pannel.getIndex());
        values.put("deviceId", pannel.getGroup());
        values.put("ip", pannel.getTitle());
        values.put("mac", pannel.getSubtitle());
        values.put("lineupId", pannel.getState());
        return (int) getDatabase().insert("pannel", null, values);
    }
    /**
     * Returns null when no row has this pannelId or when the query throws. The id on the result
     * comes from the argument, not from the row.
     */
    public Pannel getPannel(int pannelId) {
        Pannel pannel = null;
        Cursor cursor = null;
        try {
            String sql = "select * from pannel where pannelId=?";
            cursor = getDatabase().rawQuery(sql, new String[]{String.valueOf(pannelId)});
            if (cursor != null && cursor.moveToNext()) {
                int lineupId = cursor.getInt(cursor.getColumnIndex("lineupId"));
                int pannelType = cursor.getInt(cursor.getColumnIndex("pannelType"));
                int remoteid = cursor.getInt(cursor.getColumnIndex("remoteId"));
                int deviceId = cursor.getInt(cursor.getColumnIndex("deviceId"));
                String ip = cursor.getString(cursor.getColumnIndex("ip"));
                String mac = cursor.getString(cursor.getColumnIndex("mac"));
                pannel = Pannel.createPannel(pannelType);
                pannel.setId(pannelId);
                pannel.setState(lineupId);
                pannel.setGroup(deviceId);
                pannel.setIndex(remoteid);
                pannel.setType(pannelType);
                pannel.setTitle(ip);
                pannel.setSubtitle(mac);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return pannel;
    }
    /**
     * Removes all panels of the device and returns how many rows were deleted. Links in
     * enhancepannel are not touched by this call.
     */
    public long deleteByDevice(long deviceId) {
        String sql = "deviceId = ? ";
        String[] args = {String.valueOf(deviceId)};
        return getDatabase().delete("pannel", sql, args);
    }

    /**
     * Adds one pid-to-subpid link row and returns its row id, or -1 if the insert fails. Duplicate
     * pairs are not checked here.
     */
    public long bindSubPannel(long pid, long subpid) {
        Logger.logDebug("bindPannel " + pid + "  " + subpid);
        ContentValues values = new ContentValues();
        values.put("pid", pid);
        values.put("subpid", subpid);
        return getDatabase().insert("enhancepannel", null, values);
    }
    /**
     * Removes only the link that pairs exactly this pid with this subpid, and returns the number
     * of rows deleted.
     */
    public long unbindSubPannel(long pid, long subpid) {
        Logger.logDebug("unBindSubPannel " + pid + "  " + subpid);
        String condition = "pid = ? AND subpid = ? ";
        String[] args = {String.valueOf(pid), String.valueOf(subpid)};
        return getDatabase().delete("enhancepannel", condition, args);
    }
    /**
     * Removes every link in which the panel is either the parent or the child. For pannelId 7,
     * both placeholders bind "7".
     */
    public long unbindPannel(long pannelId) {
        String condition = "subpid = ? or pid = ?";
        String[] args = {String.valueOf(pannelId), String.valueOf(pannelId)};
        return getDatabase().delete("enhancepannel", condition, args);
    }
}
