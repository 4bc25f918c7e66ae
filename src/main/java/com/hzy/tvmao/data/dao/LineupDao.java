/*
 * Stores each device's channel lineup as ChannelInfo rows in the lineup table through the DbHelper
 * ORM. Writes call encrypt on every ChannelInfo before saving, and reads call decrypt after
 * querying, so callers see plain values. buildAndSaveLineup turns API channel entries into
 * ChannelInfo, optionally hiding paid or HD channels, and saveEntries swaps the device's old rows
 * for the new ones in one transaction. migrateEncryption rewrites rows that were stored before
 * encryption.
 */
package com.hzy.tvmao.data.dao;

import com.hzy.tvmao.db.schema.DatabaseHolder;
import com.hzy.tvmao.db.schema.LineupSchema;
import com.hzy.tvmao.data.entity.ChannelInfo;
import com.hzy.tvmao.utils.Logger;
import com.seldeno.app.data.api.LineupData;

import lib.db.orm.DbHelper;
import lib.db.orm.exception.DbException;
import lib.db.orm.sql.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LineupDao implements LineupSchema {

    private static LineupDao instance;

    public static final LineupDao getInstance(){
        if(instance == null){
            instance = new LineupDao();
        }

        return instance;
    }

    /**
     * Builds and saves with both hiding rules on. The synchronized block inside buildAndSaveLineup
     * re-enters the lock this method already holds.
     */
    public synchronized void replaceLineup(int deviceId, int lineupId, List<LineupData.Chnnum> chnnums) {
        buildAndSaveLineup(deviceId,lineupId,chnnums,true,true);
    }

    /**
     * Returns the device's channels, decrypted in place, or null on DbException.
     */
    public synchronized List<ChannelInfo> getLineup(int deviceId){
        try {
            DbHelper helper = DatabaseHolder.getInstance().getHelper();
            QueryBuilder q = QueryBuilder.of(ChannelInfo.class);
            q.where("device_id", "=",String.valueOf(deviceId));

            List<ChannelInfo> list = helper.query(q);

            //decrypt
            for (int i = 0; i < list.size(); i++) {
                ChannelInfo item = list.get(i);
                item.decrypt();
            }

            return list;
        } catch (DbException e) {
            e.printStackTrace();
        }

        return null;
    }

    // 入库处理
    public void buildAndSaveLineup(int deviceId, int lineupId,List<LineupData.Chnnum> chnnums, boolean setHiddenHd, boolean setHiddenFee){

        // Locks on this, the same monitor the synchronized methods use, so a build cannot
        // interleave with replaceLineup or getLineup. Paid hiding is checked first: with
        // setHiddenFee true and fee 1, the channel is hidden. Otherwise, with setHiddenHd true and
        // hd 1, it is hidden. In every other case hidden keeps the API value. Example: fee 0, hd 1
        // and setHiddenHd false leave hidden as sent.
        synchronized (this){
            List<ChannelInfo> entrys = new ArrayList<ChannelInfo>();
            for (LineupData.Chnnum chnnum: chnnums) {
                ChannelInfo entry = new ChannelInfo();
                entry.channelId = chnnum.cid;
                entry.num = chnnum.num;
                entry.name = chnnum.name;
                entry.countryId = chnnum.ctrid;
                entry.hd = chnnum.hd;
                entry.hidden = chnnum.hidden;
                entry.lineupId = lineupId;
                entry.logo = chnnum.logo;
                entry.sequence = 0;
                entry.type = chnnum.type;
                entry.fee = chnnum.fee;
                entry.deviceId = deviceId;
                if(setHiddenFee && entry.fee == 1){
                    entry.hidden = 1;
                }else if(setHiddenHd && entry.hd == 1){
                    entry.hidden = 1;
                }
                entrys.add(entry);
            }
            saveEntries(deviceId, entrys);
        }
    }

    /**
     * Indexes the lineup by getChannelKey. When entries share a key, the last one is kept. Returns
     * null when getLineup fails.
     */
    public HashMap<ChannelInfo.ChannelKey, ChannelInfo> getLineupMap(int deviceId) {
        List<ChannelInfo> entriesList = getLineup(deviceId);
        if(entriesList == null){
            return null;
        }else {
            HashMap<ChannelInfo.ChannelKey, ChannelInfo> map = new HashMap<ChannelInfo.ChannelKey, ChannelInfo>();

            for(int i=0;i<entriesList.size();i++) {
                ChannelInfo item = entriesList.get(i);
                map.put(item.getChannelKey(), item);
            }
            return map;
        }
    }

    /**
     * Deletes the device's rows directly, outside any transaction and without the instance lock.
     */
    public void deleteLineup(int deviceId){
        try {
            DbHelper helper = DatabaseHolder.getInstance().getHelper();
            helper.execSql("delete from lineup where device_id= " + deviceId);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * The delete and saveAll share one transaction. A DbException skips setTransactionSuccessful,
     * so endTransaction rolls both back and the device keeps its old rows. encrypt changes the
     * passed entries in place.
     */
    public void saveEntries(int deviceId, List<ChannelInfo> entries){
        try {
            DatabaseHolder.getInstance().getDatabase().beginTransaction();
            DbHelper helper = DatabaseHolder.getInstance().getHelper();
            helper.execSql("delete from lineup where device_id= " + deviceId);
            for (int i = 0; i < entries.size(); i++) {
                ChannelInfo item = entries.get(i);
                item.encrypt();
            }
            helper.saveAll(entries);
            DatabaseHolder.getInstance().getDatabase().setTransactionSuccessful();
        } catch (DbException e) {
            e.printStackTrace();
        }finally {
            DatabaseHolder.getInstance().getDatabase().endTransaction();
        }
    }

    public void migrateEncryption(){
        Logger.logDebug("----------encryptWhenUpgrade--------------------");
        try {
            DbHelper helper = DatabaseHolder.getInstance().getHelper();
            List<ChannelInfo> entries = helper.queryAll(ChannelInfo.class);
            // Only the first row's encName is checked. Null means the table still holds plaintext,
            // and every row is rewritten.
            if(entries != null && !entries.isEmpty()){
                //encryptWhenUpgrade data
                if(entries.get(0).encName == null){
                    Logger.logDebug("data count is " + entries.size());
                    // Runs in a transaction. The delete must come before saveAll, or every channel
                    // would be stored twice.
                    DatabaseHolder.getInstance().getDatabase().beginTransaction();
                    try {
                        helper.execSql("delete from lineup");
                        for (int i = 0; i < entries.size(); i++) {
                            ChannelInfo ch = entries.get(i);
                            ch.encrypt();
                        }
                        helper.saveAll(entries);
                        DatabaseHolder.getInstance().getDatabase().setTransactionSuccessful();
                    } finally {
                        // If saveAll throws, this ends the transaction without success and rolls
                        // back the delete. A DbException then reaches the outer catch.
                        DatabaseHolder.getInstance().getDatabase().endTransaction();
                    }
                }else{
                    Logger.logDebug("no need to encrypt");
                }
            }else{
                Logger.logDebug("empty lineup");
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
