/*
 * Stores infrared remote key data in the irkey table, one row per key and device, with the code,
 * pulse and extension fields encrypted through StreamHelper. saveKeys replaces a device's rows and
 * updateKeys rewrites matching rows in place. getIrData and loadAllRemotes read rows back, decrypt
 * them and rebuild IrData objects. migrateEncryption reads every row through loadAllKeys, moves
 * the legacy plaintext columns into the enc_ columns and reinserts the rows through insertKeys.
 * allocateId picks a new remote id from the ids already stored.
 */
package com.hzy.tvmao.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.hzy.tvmao.db.schema.DatabaseHolder;
import com.hzy.tvmao.db.schema.IrkeySchema;
import com.hzy.tvmao.model.legacy.api.StreamHelper;
import com.hzy.tvmao.utils.JsonUtils;
import com.hzy.tvmao.utils.ListFilter;
import com.hzy.tvmao.utils.Logger;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

public class IrKeyDao extends BaseDao implements IrkeySchema {

    /**
     * Holds the single instance that getInstance creates on its first call and returns on every
     * later call.
     */
    private static IrKeyDao instance;

    // remoteId: -1~ -x 自定义
    public static final IrKeyDao getInstance() {
        if (instance == null) {
            instance = new IrKeyDao();
        }
        return instance;
    }

    // Reads every row with its legacy plaintext columns so they can be re-encrypted
    private List<ContentValues> loadAllKeys() {
        // Never returns null. A read error is rethrown, so a partial list is never returned.
        List<ContentValues> result = new ArrayList<ContentValues>();
        Cursor cursor = null;
        try {
            Logger.logDebug("encryptWhenUpgrade getAll keys .. ");
            // Reads only the legacy plaintext columns scode, dcode, pulse, exts and keyexts, not
            // the enc_ columns, so each rebuilt row carries only the enc_ values that
            // migrateEncryption adds before reinsertion.
            cursor = getDatabase().rawQuery("select * from irkey",null);
            while (cursor != null && cursor.moveToNext()){
                ContentValues cv = new ContentValues();
                cv.put("remoteId", cursor.getInt(cursor.getColumnIndex("remoteId")));
                cv.put("device_id", cursor.getInt(cursor.getColumnIndex("device_id")));
                cv.put("fre", cursor.getInt(cursor.getColumnIndex("fre")));
                cv.put("type", cursor.getShort(cursor.getColumnIndex("type")));
                cv.put("fid", cursor.getInt(cursor.getColumnIndex("fid")));
                cv.put("fkey", cursor.getString(cursor.getColumnIndex("fkey")));
                cv.put("fname", cursor.getString(cursor.getColumnIndex("fname")));
                cv.put("format", cursor.getString(cursor.getColumnIndex("format")));
                cv.put("scode", cursor.getString(cursor.getColumnIndex("scode")));
                cv.put("dcode", cursor.getString(cursor.getColumnIndex("dcode")));
                cv.put("pulse", cursor.getString(cursor.getColumnIndex("pulse")));
                cv.put("exts", cursor.getString(cursor.getColumnIndex("exts")));
                cv.put("keyexts", cursor.getString(cursor.getColumnIndex("keyexts")));
                result.add(cv);
            }
        } catch (Exception e){
            e.printStackTrace();
            // Rethrowing lets migrateEncryption's catch stop before it opens its transaction or
            // deletes any row.
            throw new RuntimeException(e);
        }finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * Replaces every row for deviceId. The old rows are deleted first, then either one header row
     * (when there are no keys) or one row per key is inserted. A null irData returns before the
     * delete, so the existing rows stay.
     */
    public void saveKeys(long deviceId,IrData irData){
        if(irData == null){
            return ;
        }
        // This delete runs before and outside the insert transaction below, so it stands even if
        // the key inserts roll back.
        getDatabase().delete("irkey","device_id =? ",new String[]{"" + deviceId});

        // With no keys, a single row keeps rid, fre, type and the encrypted exts. It has no fkey,
        // so getIrData and loadAllRemotes take its header values but add no key for it.
        if(irData.keys == null || irData.keys.isEmpty()){
            Logger.logDebug("Just inserting irdata exts .. ");
            ContentValues cv = new ContentValues();
            cv.put("remoteId", irData.rid);
            cv.put("device_id", deviceId);
            cv.put("fre", irData.fre);
            cv.put("type", irData.type);
            cv.put("enc_exts", StreamHelper.encrypt(JsonUtils.toJson(irData.exts)));
            getDatabase().insert("irkey",null,cv);
        }else{
            try {
                // Any exception in the loop skips setTransactionSuccessful, so endTransaction
                // rolls back every insert made here, and the error is only printed.
                getDatabase().beginTransaction();

                Logger.logDebug("Inserting irdata keys .. ");
                List<IrData.IrKey> keyList = irData.keys;
                for (int i = 0; i < keyList.size(); i++) {
                    IrData.IrKey irKey = keyList.get(i);
                    ContentValues cv = new ContentValues();
                    cv.put("remoteId", irData.rid);
                    cv.put("device_id", deviceId);
                    cv.put("fre", irData.fre);
                    cv.put("type", irData.type);
                    cv.put("fid", irKey.fid);
                    cv.put("fkey", irKey.fkey);
                    cv.put("fname", irKey.fname);
                    cv.put("format", irKey.format);
                    cv.put("enc_scode", StreamHelper.encrypt(irKey.scode));
                    cv.put("enc_dcode", StreamHelper.encrypt(irKey.dcode));
                    cv.put("enc_pulse", StreamHelper.encrypt(irKey.pulse));
                    // Every key row carries its own copy of the remote-wide exts, which is why the
                    // readers can take exts from any row.
                    cv.put("enc_exts", StreamHelper.encrypt(JsonUtils.toJson(irData.exts)));
                    cv.put("enc_keyexts", StreamHelper.encrypt(JsonUtils.toJson(irKey.exts)));
                    getDatabase().insert("irkey", null, cv);
                }

                getDatabase().setTransactionSuccessful();
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                getDatabase().endTransaction();
            }
        }
    }

    /**
     * Builds one IrData from all rows of deviceId. Each row overwrites rid, fre, type and exts, so
     * those values come from the last row read. Rows with an empty fkey add no key. Never returns
     * null: an unknown device gives an IrData with an empty key list, and an error returns
     * whatever was read before it.
     */
    public IrData getIrData(int deviceId){
        IrData irData = new IrData();
        irData.keys = new ArrayList<IrData.IrKey>();
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery("select * from irkey where device_id=?",new String[]{"" + deviceId});
            while (cursor != null && cursor.moveToNext()){
                irData.rid = cursor.getInt(cursor.getColumnIndex("remoteId"));
                irData.fre = cursor.getInt(cursor.getColumnIndex("fre"));
                irData.type = cursor.getShort(cursor.getColumnIndex("type"));

                // enc_exts decrypts to the JSON that saveKeys wrote, which is parsed back into an
                // Integer-to-String map.
                String json = StreamHelper.decrypt(cursor.getBlob(cursor.getColumnIndex("enc_exts")));
                irData.exts = JsonUtils.fromJson(new TypeReference<HashMap<Integer, String>>(){}, json);

                IrData.IrKey key = new IrData.IrKey();
                key.fid = cursor.getInt(cursor.getColumnIndex("fid"));
                key.fkey = cursor.getString(cursor.getColumnIndex("fkey"));
                key.fname = cursor.getString(cursor.getColumnIndex("fname"));
                key.format = cursor.getInt(cursor.getColumnIndex("format"));
                key.scode = StreamHelper.decrypt(cursor.getBlob(cursor.getColumnIndex("enc_scode")));
                key.dcode = StreamHelper.decrypt(cursor.getBlob(cursor.getColumnIndex("enc_dcode")));
                key.pulse = StreamHelper.decrypt(cursor.getBlob(cursor.getColumnIndex("enc_pulse")));
                key.exts = JsonUtils.fromJson(new TypeReference<HashMap<Integer, String>>(){}, StreamHelper.decrypt(cursor.getBlob(cursor.getColumnIndex("enc_keyexts"))));
                if(!TextUtils.isEmpty(key.fkey)){
                    irData.keys.add(key);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            closeCursor(cursor);
        }

        return irData;
    }

    /**
     * Moves the legacy plaintext into the enc_ columns by reading all rows, deleting them, then
     * reinserting. The delete and the reinsert run in one transaction, so a failed insert in
     * insertKeys also rolls back the delete.
     */
    public void migrateEncryption(){
        Logger.logDebug("----------encryptWhenUpgrade--------------------");

        // began makes sure endTransaction runs only after beginTransaction. The early return on an
        // empty list and a failure inside loadAllKeys both leave it false.
        boolean began = false;
        try {
            List<ContentValues> irKeyList = loadAllKeys();
            if(irKeyList.size() == 0){
                Logger.logDebug("empty irkey");
                return ;
            }

            Logger.logDebug("irkey data count is " + irKeyList.size());

            getDatabase().beginTransaction();
            began = true;
            // Every row is removed at once. They are rebuilt from irKeyList, which loadAllKeys has
            // already read in full.
            getDatabase().delete("irkey", null, null);

            for (int i = 0; i < irKeyList.size(); i++) {
                ContentValues cv = irKeyList.get(i);

                // Each legacy column is encrypted only when it is non-empty, then blanked so the
                // plaintext is not kept. An empty or null column gets no enc_ value, so that enc_
                // column takes its default on reinsertion.
                if(!TextUtils.isEmpty(cv.getAsString("scode"))){
                    cv.put("enc_scode", StreamHelper.encrypt(cv.getAsString("scode")));
                    cv.put("scode", "");
                }

                if(!TextUtils.isEmpty(cv.getAsString("dcode"))){
                    cv.put("enc_dcode", StreamHelper.encrypt(cv.getAsString("dcode")));
                    cv.put("dcode", "");
                }

                if(!TextUtils.isEmpty(cv.getAsString("pulse"))){
                    cv.put("enc_pulse", StreamHelper.encrypt(cv.getAsString("pulse")));
                    cv.put("pulse", "");
                }

                if(!TextUtils.isEmpty(cv.getAsString("keyexts"))){
                    cv.put("enc_keyexts", StreamHelper.encrypt(cv.getAsString("keyexts")));
                    cv.put("keyexts", "");
                }

                if(!TextUtils.isEmpty(cv.getAsString("exts"))){
                    cv.put("enc_exts", StreamHelper.encrypt(cv.getAsString("exts")));
                    cv.put("exts", "");
                }
            }

            insertKeys(irKeyList);
            getDatabase().setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(began){
                getDatabase().endTransaction();
            }
        }

    }

    /**
     * Builds one IrData per distinct remoteId, in the order getRemoteIds returns them, using the
     * same row mapping as getIrData. Rows of different devices that share a remoteId merge into
     * one IrData. If the query for one id fails, the error is printed and that IrData is still
     * added, possibly empty.
     */
    public List<IrData> loadAllRemotes(){
        List<Integer> remoteIdList = getRemoteIds();

        List<IrData> irDataList = new ArrayList<IrData>();
        for (int j = 0; j < remoteIdList.size(); j++) {

            int rid = remoteIdList.get(j);
            IrData irData = new IrData();
            irData.keys = new ArrayList<IrData.IrKey>();
            Cursor cursor = null;
            try {
                cursor = getDatabase().rawQuery("select * from irkey where remoteId=?",new String[]{"" + rid});
                while (cursor != null && cursor.moveToNext()){
                    irData.rid = cursor.getInt(cursor.getColumnIndex("remoteId"));
                    irData.fre = cursor.getInt(cursor.getColumnIndex("fre"));
                    irData.type = cursor.getShort(cursor.getColumnIndex("type"));

                    String json = StreamHelper.decrypt(cursor.getBlob(cursor.getColumnIndex("enc_exts")));
                    irData.exts = JsonUtils.fromJson(new TypeReference<HashMap<Integer, String>>(){}, json);

                    IrData.IrKey key = new IrData.IrKey();
                    key.fid = cursor.getInt(cursor.getColumnIndex("fid"));
                    key.fkey = cursor.getString(cursor.getColumnIndex("fkey"));
                    key.fname = cursor.getString(cursor.getColumnIndex("fname"));
                    key.format = cursor.getInt(cursor.getColumnIndex("format"));
                    key.scode = StreamHelper.decrypt(cursor.getBlob(cursor.getColumnIndex("enc_scode")));
                    key.dcode = StreamHelper.decrypt(cursor.getBlob(cursor.getColumnIndex("enc_dcode")));
                    key.pulse = StreamHelper.decrypt(cursor.getBlob(cursor.getColumnIndex("enc_pulse")));
                    key.exts = JsonUtils.fromJson(new TypeReference<HashMap<Integer, String>>(){}, StreamHelper.decrypt(cursor.getBlob(cursor.getColumnIndex("enc_keyexts"))));
                    if(!TextUtils.isEmpty(key.fkey)){
                        irData.keys.add(key);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                closeCursor(cursor);
            }

            irDataList.add(irData);
        }
        return irDataList;
    }

    /**
     * Returns every distinct remoteId across all devices, unsorted. An empty table gives an empty
     * list, and null comes back only when rawQuery returns no cursor.
     */
    public List<Integer> getRemoteIds() {
        Cursor cursor = getDatabase().rawQuery("select DISTINCT remoteId from irkey", null);
        if (cursor == null) {
            return null;
        }
        List<Integer> ids = new ArrayList<Integer>();
        while (cursor.moveToNext()) {
            int remoteId = cursor.getInt(cursor.getColumnIndex("remoteId"));
            ids.add(remoteId);
        }
        cursor.close();
        return ids;
    }

    /**
     * Counts all irkey rows, including the keyless header rows written by saveKeys. Any error
     * yields 0.
     */
    public int countKeys(){
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = getDatabase().rawQuery("select count(*) from irkey",null);
            if(cursor != null){
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            closeCursor(cursor);
        }

        return count;
    }

    /**
     * Rewrites existing rows matched by deviceId and each key's fid. device_id is not in cv, so it
     * stays unchanged. A key whose fid has no row updates nothing and is not inserted. All updates
     * commit together, or none do if an exception is thrown.
     */
    public void updateKeys(long deviceId, IrData irData) {
        try {
            getDatabase().beginTransaction();

            Logger.logDebug("Inserting irdata keys .. ");
            List<IrData.IrKey> keyList = irData.keys;
            for (int i = 0; i < keyList.size(); i++) {
                IrData.IrKey irKey = keyList.get(i);

                ContentValues cv = new ContentValues();
                cv.put("remoteId", irData.rid);
                cv.put("fre", irData.fre);
                cv.put("type", irData.type);
                cv.put("fid", irKey.fid);
                cv.put("fkey", irKey.fkey);
                cv.put("fname", irKey.fname);
                cv.put("format", irKey.format);
                cv.put("enc_scode", StreamHelper.encrypt(irKey.scode));
                cv.put("enc_dcode", StreamHelper.encrypt(irKey.dcode));
                cv.put("enc_pulse", StreamHelper.encrypt(irKey.pulse));
                cv.put("enc_exts", StreamHelper.encrypt(JsonUtils.toJson(irData.exts)));
                cv.put("enc_keyexts", StreamHelper.encrypt(JsonUtils.toJson(irKey.exts)));

                getDatabase().update("irkey", cv ,"device_id=? AND fid=?",new String[]{"" + deviceId,"" + irKey.fid});
            }
            getDatabase().setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            getDatabase().endTransaction();
        }
    }

    /**
     * insertOrThrow makes a failed row raise, so setTransactionSuccessful is skipped and every
     * insert in the list rolls back. When called from migrateEncryption, this transaction nests
     * inside the caller's.
     */
    private void insertKeys(List<ContentValues> irKeyList){
        try {
            getDatabase().beginTransaction();

            Logger.logDebug("encryptWhenUpgrade insert keys .. ");
            for (int i = 0; i < irKeyList.size(); i++) {

                ContentValues cv = irKeyList.get(i);
                getDatabase().insertOrThrow("irkey",null,cv);
            }

            getDatabase().setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            getDatabase().endTransaction();
        }
    }

    /**
     * Returns the number of rows deleted for the device, which is 0 when it has none.
     */
    public long deleteByDevice(int deviceId){
        return getDatabase().delete("irkey","device_id =? ",new String[]{"" + deviceId});
    }

    /**
     * Sorts the remote ids in ascending order, keeps those that NegativeValueFilter accepts, and
     * returns the first kept id minus one, or -1 when none remain. Example: a filtered list of
     * [-3, -1] gives -3 - 1 = -4.
     */
    public int allocateId() {
        List<Integer> ids = getRemoteIds();
        Collections.sort(ids); // -3, -2, -1 ,1, 2, 3
        Logger.logDebug(ids.toString());
        ids = ListFilter.filter(ids, new NegativeValueFilter(this));
        Logger.logDebug(ids.toString());
        if(ids.size() == 0){
            Logger.logDebug("id alloced:-1");
            return -1;
        }else{
            int id = ids.get(0) - 1;
            Logger.logDebug("id alloced:" + id);
            return id;
        }
    }

}
