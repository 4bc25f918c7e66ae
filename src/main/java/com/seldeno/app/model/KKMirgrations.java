/*
 * Defines Room Migration objects, each keyed by the schema version it upgrades from and the
 * version it upgrades to.
 */
package com.seldeno.app.model;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.seldeno.app.utils.TipsUtil;

public class KKMirgrations {
    public static final String TAG = "KKMirgrations";
    
   /**
    * From version 1 to 2 this adds the BleDevice table. IF NOT EXISTS keeps the step from failing
    * when the table is already present.
    */
   public static   Migration v_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `BleDevice` " +
                    "(`bleId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`mac` TEXT, `bleName` TEXT)");
        }
    };

    /**
     * Makes no schema change. It logs the database file path and shows the path in a toast.
     */
    public static final Migration v_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            Log.e(TAG,"migrate: "+  database.getPath());
            TipsUtil.toast("migrate: "+database.getPath());
        }
    };
}
