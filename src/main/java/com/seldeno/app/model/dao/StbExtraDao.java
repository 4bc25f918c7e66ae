package com.seldeno.app.model.dao;

import com.seldeno.app.model.entity.StbExtra;

/**
 * Save, update, delete and fetch StbExtra rows; getExtra looks one up by device id.
 */
public abstract class StbExtraDao {
    public abstract long saveStbExtra(StbExtra stbExtra);

    public abstract void updateStbExtra(StbExtra stbExtra);

    public abstract void delStbExtra(StbExtra stbExtra);

    public abstract StbExtra getExtra(int did);

}
