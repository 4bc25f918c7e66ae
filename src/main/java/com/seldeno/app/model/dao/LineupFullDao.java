/*
 * Declares lookup of one LineupFull by did, plus insert, update, and deletion either by entity or
 * by did.
 */
package com.seldeno.app.model.dao;

import com.seldeno.app.model.entity.LineupFull;

public abstract class LineupFullDao {

  public abstract LineupFull getFull(int did);

  public abstract void saveFull(LineupFull full);

  public abstract void delFull(LineupFull full);

  public abstract void updateFull(LineupFull full);

  public abstract void delFull(int did);
}
