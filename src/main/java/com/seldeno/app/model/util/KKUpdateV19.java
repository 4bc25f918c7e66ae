/*
 * Copies devices and IR keys from the legacy TvMaoDb SQLite file into KKDataBase, guarded by the
 * need_check_upgrade preference. checkDbUpdateFromv19 opens the old file at version 7. If the
 * stored version is lower, onUpgrade starts processUpdate on a background task; otherwise onEnd
 * closes the file and clears the flag at once. Devices are imported first, producing a map from
 * old to new device ids that the key import uses to re-link keys. The helper and database fields
 * are shared between the opening call and the background task, and release nulls both.
 */
package com.seldeno.app.model.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.SparseIntArray;

import androidx.lifecycle.LifecycleOwner;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.utils.json.TypeReference;
import com.seldeno.app.model.KKDataBase;
import com.seldeno.app.model.entity.RemoteData;
import com.seldeno.app.model.entity.RemoteKey;
import com.seldeno.app.model.entity.StbExtra;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.SPUtil;
import com.seldeno.app.utils.task.BackgroudTask;
import com.seldeno.app.utils.task.KKTask;
import com.seldeno.app.utils.task.UICallback;

import java.util.HashMap;
import java.util.Map;

public class KKUpdateV19 {

    public static final String TAG = "KKMirgrations";
    private SQLiteOpenHelper helper;
    /**
     * Set by onUpgrade during getWritableDatabase, telling checkDbUpdateFromv19 that the
     * background import now owns closing the file.
     */
    private boolean isUpdate;
    /**
     * The version the file had before the upgrade, restored if the import fails.
     */
    private int oldVersion;
    private SQLiteDatabase database;

    public KKUpdateV19() {
    }

    /**
     * Returns a map from old device id to new device id; for example, old device 12 saved as new
     * row 3 gives 12 to 3, and its preferences are read under OP_SPID12 and OP_AREAID12.
     */
    private SparseIntArray importDevice(Context context, SQLiteDatabase db) {
        SparseIntArray map = new SparseIntArray();

        Cursor cursor = db.rawQuery("select * from device;", null);
        try {
        ColHelper ch = new ColHelper(cursor);
        // Names are bound in the exact order the getters below run.
        ch.bindKeys("deviceName", "deviceId", "brandName", "deviceType", "rank", "brandId", "model", "groupid");

        SharedPreferences sp = null;

        while (cursor.moveToNext()) {

            ch.reset();
            UserDevice oldVer = new UserDevice();

            oldVer.setName(ch.getString());
            oldVer.setDid(ch.getInt());
            oldVer.setBrandName(ch.getString());
            int oldDType = ch.getInt();
            // Device types 51 and 52 are both stored as type 5, and later checks use the converted
            // type.
            if (oldDType == 52 || oldDType == 51) {
                oldDType = 5;
            }
            oldVer.setDtype(oldDType);
            oldVer.setRank(ch.getInt());
            oldVer.setBrandId(ch.getInt());
            oldVer.setModel(ch.getString());
            oldVer.setGroupId(ch.getString());

            // For type 1 the subtype follows the brand id: -1234 gives 0, -1235 gives 2, and any
            // other gives 1.
            if (oldDType == 1) {
                int brandId = oldVer.getBrandId();
                if (brandId == -1234) {
                    oldVer.setSubtype(0);

                } else if (brandId == -1235) {
                    oldVer.setSubtype(2);

                } else {
                    oldVer.setSubtype(1);
                }
            }

            int oldId = oldVer.getDid();
            // The new id comes back as a long and is narrowed to int for the map and the device.
            long newId = KKDataBase.getInstance().getDeviceDao().saveDevice(oldVer);
            map.put(oldId, (int) newId);
            oldVer.setDid((int) newId);

            if (oldVer.getDtype() == 1) {

                // The preferences are opened once, on the first type 1 device, and reused for
                // later rows; missing values default to 0.
                if (sp == null) {
                    sp = context.getSharedPreferences("datastore", Context.MODE_PRIVATE);
                }

                int opId   = sp.getInt("OP_SPID" + oldId, 0);
                int areaid = sp.getInt("OP_AREAID" + oldId, 0);
                StbExtra value = new StbExtra();
                value.setDid((int) newId);
                value.setAreaid(areaid);
                value.setSpid(opId);
                oldVer.setStbExtra(value);

                KKDataBase.getInstance().getStbExtraDao().saveStbExtra(value);
            }

        }
        } finally {
            cursor.close();
        }

        return map;
    }

    private void importIrData(SQLiteDatabase db, SparseIntArray idMap) {
        Cursor cursor = db.rawQuery("select * from irkey;", null);
        try {
        ColHelper ch = new ColHelper(cursor);
        // The bound order matches the getters below; enc_exts is the last binding and is read only
        // when a device's RemoteData is first made.
        ch.bindKeys("remoteId", "device_id", "fre", "type", "fid", "fkey", "fname", "format", "enc_scode", "enc_dcode", "enc_pulse", "enc_keyexts", "enc_exts");

        Map<Integer, RemoteData> keyMap = new HashMap<>();

        while (cursor.moveToNext()) {

            ch.reset();

            RemoteKey oldVerKey = new RemoteKey();

            oldVerKey.setRid(ch.getInt());

            // Old device ids missing from idMap give 0, since SparseIntArray.get returns 0 for an
            // absent key.
            oldVerKey.setDid(idMap.get(ch.getInt()));

            oldVerKey.setFre(ch.getInt());
            oldVerKey.setType(ch.getInt());
            oldVerKey.setFid(ch.getInt());
            oldVerKey.setFkey(ch.getString());
            oldVerKey.setFname(ch.getString());
            oldVerKey.setFormat(ch.getInt());

            oldVerKey.setScode(ch.getBlob());
            oldVerKey.setDcode(ch.getBlob());
            oldVerKey.setPulse(ch.getBlob());

            // enc_keyexts holds a JSON map of integer to string, parsed into the key's exts.
            String s = ch.getBlob();
            HashMap<Integer, String> oldEnc = KookongSDK.getJsonProxy().fromJsonByType(s, new TypeReference<HashMap<Integer, String>>() {
            });

            oldVerKey.setExts(oldEnc);


            // One RemoteData per new device id: the first key row of a device creates and saves
            // it, and later keys of that device reuse its lrid. The data row therefore takes its
            // fre, type, rid and exts from that first row.
            RemoteData remoteData = keyMap.get(oldVerKey.getDid());
            if (remoteData == null) {
                remoteData = new RemoteData();
                keyMap.put(oldVerKey.getDid(), remoteData);
                remoteData.setFre(oldVerKey.getFre());
                remoteData.setDid(oldVerKey.getDid());
                remoteData.setType(oldVerKey.getType());
                remoteData.setRid(oldVerKey.getRid());

                s = ch.getBlob();
                oldEnc = KookongSDK.getJsonProxy().fromJsonByType(s, new TypeReference<HashMap<Integer, String>>() {
                });
                remoteData.setExts(oldEnc);
                remoteData.setFrequence(oldVerKey.getFrequence());

                long lrid = KKDataBase.getInstance().getIrDataDao().saveData(remoteData);
                remoteData.setLrid((int) lrid);

                // Links the device to the rid of its first imported key.
                KKDataBase.getInstance().getDeviceDao().updateDevice(remoteData.getDid(), remoteData.getRid());
            }

            oldVerKey.setLrid(remoteData.getLrid());

            KKDataBase.getInstance().getIrKeyDao().saveKey(oldVerKey);

        }
        } finally {
            cursor.close();
        }

    }

    /**
     * Clearing the flag stops checkDbUpdateFromv19 from opening the old file again.
     */
    private void onEnd() {
        release();
        SPUtil.getInstance().putBoolean("need_check_upgrade", false);
    }

    private void release() {
        if (database != null) {
            database.close();
        }

        helper.close();

        helper = null;
        database = null;
    }

    public void checkDbUpdateFromv19(LifecycleOwner owner, Context context, UICallback<Object> back) {
        // The flag defaults to true, so the check runs until onEnd stores false.
        if (SPUtil.getInstance().getBoolean("need_check_upgrade", true)) {


            // Version 7 is the target: an older file triggers onUpgrade, while a missing file
            // triggers onCreate and no import.
            helper = new SQLiteOpenHelper(context, "TvMaoDb", null, 7) {
                @Override
                public void onCreate(SQLiteDatabase sqLiteDatabase) {
                    Log.d(TAG, "onCreate: ");
                }

                @Override
                public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
                    isUpdate = true;
                    KKUpdateV19.this.oldVersion = oldVersion;

                    Log.d(TAG, "onUpgrade: " + oldVersion + "," + newVersion);
                    // The import uses this sqLiteDatabase on a background task. The helper is
                    // closed after the import, in onEnd, or at once if the import fails.
                    processUpdate(owner, context, sqLiteDatabase, back);
                }
            };

            database = helper.getWritableDatabase();
            Log.d(TAG, "checkDbUpdateFromv19: ");
            // No upgrade happened, so there is nothing to import and the file is closed now.
            if (!isUpdate) {
                onEnd();
            }
        }

    }

    /**
     * Devices are imported before keys, because keys need the id map. back receives null after
     * onEnd has closed the old database and cleared the flag; a failed import keeps the flag.
     */
    public void processUpdate(LifecycleOwner owner, Context context, final SQLiteDatabase sqLiteDatabase, UICallback<Object> back) {

        new KKTask<Object>(owner)
                .setBackgroudTask(new BackgroudTask<Object>() {
                    @Override
                    public Object doInBackgroud() {
                        try {
                            KKDataBase.getInstance().runInTransaction(new Runnable() {
                                @Override
                                public void run() {
                                    SparseIntArray idMap = importDevice(context, sqLiteDatabase);
                                    importIrData(sqLiteDatabase, idMap);
                                }
                            });
                        } catch (RuntimeException e) {
                            // The transaction keeps none of a failed import. The helper has set
                            // version 7 already, so the old version is put back for the next check.
                            sqLiteDatabase.setVersion(oldVersion);
                            release();
                            throw e;
                        }

                        // Reached only when the transaction finished without throwing.
                        onEnd();
                        return null;
                    }
                }).setUICallback(back).exec();

    }

}
