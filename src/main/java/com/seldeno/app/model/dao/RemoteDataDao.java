/*
 * Declares an Integer list from getAllRids, a fetch of one RemoteData by did, a save returning
 * long, and deletion by entity or by did.
 */
package com.seldeno.app.model.dao;

import com.seldeno.app.model.entity.RemoteData;

import java.util.List;

public abstract class RemoteDataDao {

  public abstract List<Integer> getAllRids();

  public abstract RemoteData getData(int did);

  public abstract long saveData(RemoteData data);

  public abstract void deleteData(RemoteData data);

  public abstract void deleteData(int did);
}
