/*
 * Declares channel storage per device: listing by device id, inserting, updating, and deleting
 * either one channel or all channels of a device.
 */
package com.seldeno.app.model.dao;

import com.seldeno.app.model.entity.LineupCh;

import java.util.List;

public abstract class LineupChDao {

  public abstract List<LineupCh> getCh(int deviceId);

  public abstract void saveCh(LineupCh ch);

  public abstract void delCh(LineupCh ch);

  public abstract void updateCh(LineupCh ch);

  public abstract void delCh(int deviceId);

}
