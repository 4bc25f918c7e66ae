// Stand-in for LuaJava's LuaStateFactory (com.luajava; no registry serves that package): makes a
// new, empty LuaState (see LuaState).
package com.luajava;

public class LuaStateFactory {
    private LuaStateFactory() {
    }

    public static LuaState newLuaState() {
        return new LuaState();
    }
}
