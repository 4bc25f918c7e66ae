// Stand-in for LuaJava's LuaState (com.luajava; no registry serves that package). It keeps the
// LuaJava stack API the app calls and runs the scripts with LuaJ (org.luaj:luaj-jse, a pure-Java
// Lua served by Maven Central), so scripts are really evaluated.
// Stack indexes work as in Lua: 1..n from the bottom, -1..-n from the top.
package com.luajava;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.util.ArrayList;
import java.util.List;

public class LuaState {

    /** Lua's status codes for a failed run and a failed compile. */
    public static final int LUA_ERRRUN = 2;
    public static final int LUA_ERRSYNTAX = 3;

    private Globals globals = new Globals();
    private final List<LuaValue> stack = new ArrayList<>();

    LuaState() {
    }

    /** Installs the standard libraries as globals. */
    public void openLibs() {
        globals = JsePlatform.standardGlobals();
    }

    public void close() {
        stack.clear();
        globals = null;
    }

    private int absIndex(int idx) {
        return idx < 0 ? stack.size() + idx : idx - 1;
    }

    private LuaValue get(int idx) {
        return stack.get(absIndex(idx));
    }

    private LuaValue popValue() {
        return stack.remove(stack.size() - 1);
    }

    public void pushNil() {
        stack.add(LuaValue.NIL);
    }

    public void pushNumber(double number) {
        stack.add(LuaValue.valueOf(number));
    }

    public void pushString(String s) {
        stack.add(s == null ? LuaValue.NIL : LuaValue.valueOf(s));
    }

    public void newTable() {
        stack.add(LuaValue.tableOf());
    }

    public void pop(int n) {
        for (int i = 0; i < n; i++) {
            popValue();
        }
    }

    public int getTop() {
        return stack.size();
    }

    /** Pops the top value into global name. */
    public void setGlobal(String name) {
        globals.set(name, popValue());
    }

    public void getGlobal(String name) {
        stack.add(globals.get(name));
    }

    /** t[n] = top, t at idx; pops the value. */
    public void rawSetI(int idx, int n) {
        LuaValue table = get(idx);
        table.rawset(n, popValue());
    }

    /** t[key] = value with value on top and key below it, t at idx; pops both. */
    public void rawSet(int idx) {
        LuaValue table = get(idx);
        LuaValue value = popValue();
        LuaValue key = popValue();
        table.rawset(key, value);
    }

    /**
     * Pops a key and pushes the next key and value of the table at idx; returns 0 (pushing
     * nothing) when the table has no more entries.
     */
    public int next(int idx) {
        LuaValue table = get(idx);
        LuaValue key = popValue();
        Varargs n = table.next(key);
        if (n.arg1().isnil()) {
            return 0;
        }
        stack.add(n.arg1());
        stack.add(n.arg(2));
        return 1;
    }

    public long toInteger(int idx) {
        LuaValue v = get(idx);
        return v.isnumber() ? (long) v.todouble() : 0;
    }

    public double toNumber(int idx) {
        LuaValue v = get(idx);
        return v.isnumber() ? v.todouble() : 0;
    }

    /** Runs the chunk; 0 when it ran, LUA_ERRSYNTAX or LUA_ERRRUN otherwise. */
    public int LdoString(String script) {
        LuaValue chunk;
        try {
            chunk = globals.load(script, "script");
        } catch (LuaError e) {
            return LUA_ERRSYNTAX;
        }
        try {
            chunk.call();
            return 0;
        } catch (LuaError e) {
            return LUA_ERRRUN;
        }
    }
}
