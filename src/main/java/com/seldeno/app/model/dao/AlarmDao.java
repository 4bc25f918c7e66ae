/*
 * Declares storage operations for Alarm records: add, delete, update, fetch one by alarmId, and
 * fetch all.
 */
package com.seldeno.app.model.dao;

import com.seldeno.app.model.entity.Alarm;

import java.util.List;

public abstract class AlarmDao {

    public abstract void addAlarm(Alarm al);

    public abstract void deleteAlarm(Alarm al);

    public abstract void updateAlarm(Alarm al);

    public abstract Alarm getAlarm(int alarmId);

    public abstract List<Alarm> getAllAlarm();
}
