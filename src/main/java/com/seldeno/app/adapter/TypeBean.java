/*
 * Holds a data value that cannot be reassigned, together with a changeable integer type and flag.
 */
package com.seldeno.app.adapter;

public class TypeBean<T> {
    public final T data;
    public int type;
    public int flag;

    public TypeBean(T data, int type, int flag) {
        this.data = data;
        this.type = type;
        this.flag = flag;
    }
}
