/*
 * Declares the storage operations for AcSpecMode records: add with a long result, update, delete
 * by object or by acmid, and list or delete by did.
 */
package com.seldeno.app.model.dao;

import com.seldeno.app.model.entity.AcSpecMode;

import java.util.List;

public abstract class AcSpecModeDao {
    public abstract long addMode(AcSpecMode mode);

    public abstract void deleteMode(AcSpecMode mode);

    public abstract void update(AcSpecMode mode);

    public abstract void deleteMode(int acmid);

    public abstract List<AcSpecMode> getAllMode(int did);

    public abstract void deleteAllMode(int did);
}
