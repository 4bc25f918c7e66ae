package com.seldeno.app.model.dao;

import com.seldeno.app.model.entity.FavProgram;

import java.util.List;

/**
 * Lookup and delete both take pid together with ctryid.
 */
public abstract class FavProgramDao {

    public abstract void addProgram(FavProgram program);

    public abstract List<FavProgram> getAll();

    public abstract FavProgram getProgram(int pid,String ctryid);

    public abstract void delProgram(int pid,String ctryid);
}
