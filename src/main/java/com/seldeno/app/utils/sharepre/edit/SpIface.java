/*
 * Typed read and write of one stored value, with a default for reads.
 */
package com.seldeno.app.utils.sharepre.edit;

public interface SpIface<T> {
    public T get(T defVal);
    public void set(T value);
}
