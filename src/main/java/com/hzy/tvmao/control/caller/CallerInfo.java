/*
 * Wraps a class's simple name, or "?" for a null class, and returns it from toString for log text.
 */
package com.hzy.tvmao.control.caller;

/**
 * Who started a request, for the logs.
 */
public class CallerInfo {

    public final String name;

    private CallerInfo(String name) {
        this.name = name;
    }

    public static CallerInfo from(Class<?> cls) {
        return new CallerInfo(cls == null ? "?" : cls.getSimpleName());
    }

    @Override
    public String toString() {
        return name;
    }
}
