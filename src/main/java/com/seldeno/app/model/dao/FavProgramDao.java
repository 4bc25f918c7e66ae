package com.seldeno.app.model.dao;

import com.seldeno.app.model.entity.FavProgram;

import java.util.List;

/**
 * Lookup and delete both take typeid together with resId.
 */
public abstract class FavProgramDao {

    public abstract void addProgram(FavProgram program);

    public abstract List<FavProgram> getAll();

    public abstract FavProgram getProgram(int typeid,String resId);

    public abstract void delProgram(int typeid,String resId);
}
