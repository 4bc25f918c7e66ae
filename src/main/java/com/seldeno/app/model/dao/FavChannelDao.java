/*
 * Declares the FavChannel operations: add one, delete or fetch one by cid, ctryid and isHd
 * together, and list all.
 */
package com.seldeno.app.model.dao;

import com.seldeno.app.model.entity.FavChannel;

import java.util.List;

public abstract class FavChannelDao {

    public abstract void addChannel(FavChannel channel);

    public abstract void delChannel(int cid, String ctryid, int isHd);

    public abstract List<FavChannel> getAll();

    public abstract FavChannel getChannel(int cid, String ctryid, int isHd);
}
