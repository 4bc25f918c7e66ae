/*
 * Gives the app one Room database, stored as "KKDB", that every caller reaches through
 * getInstance(). The first call builds it and later calls return the cached object. Room generates
 * the subclass that implements the abstract getters, and each getter hands out a DAO over that
 * same database. Only the 1-to-2 migration is registered.
 */
package com.seldeno.app.model;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.seldeno.app.MyApp;
import com.seldeno.app.model.dao.AcSpecModeDao;
import com.seldeno.app.model.dao.AlarmDao;
import com.seldeno.app.model.dao.BleDeviceDao;
import com.seldeno.app.model.dao.DeviceDao;
import com.seldeno.app.model.dao.FavChannelDao;
import com.seldeno.app.model.dao.FavProgramDao;
import com.seldeno.app.model.dao.LineupChDao;
import com.seldeno.app.model.dao.LineupFullDao;
import com.seldeno.app.model.dao.RemoteDataDao;
import com.seldeno.app.model.dao.RemoteKeyDao;
import com.seldeno.app.model.dao.StbExtraDao;

public abstract class KKDataBase extends RoomDatabase {

    /**
     * Null until the first getInstance() call builds it.
     */
    private static KKDataBase instance = null;

    /**
     * Needs MyApp.getContext() to be usable when first called. allowMainThreadQueries stops Room
     * from rejecting DAO calls made on the UI thread.
     */
    public static KKDataBase getInstance() {
        if (instance == null) {
            instance = Room.databaseBuilder(MyApp.getContext(), KKDataBase.class, "KKDB")
                    .allowMainThreadQueries().addMigrations(KKMirgrations.v_1_2)
                    .build();
        }
        return instance;
    }

    public abstract DeviceDao getDeviceDao();
    public abstract AlarmDao getAlarmDao();
    public abstract RemoteDataDao getIrDataDao();
    public abstract RemoteKeyDao getIrKeyDao();
    public abstract BleDeviceDao getBleDeviceDao();
    public abstract LineupFullDao getLineupFullDao();
    public abstract LineupChDao getLineupChDao();
    public abstract StbExtraDao getStbExtraDao();
    public abstract FavChannelDao getFavChannelDao();
    public abstract FavProgramDao getFavProgramDao();
    public abstract AcSpecModeDao getAcSpecModeDao();
}
