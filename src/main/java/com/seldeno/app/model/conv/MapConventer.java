/*
 * Turns an Integer-to-String map into bytes and back through IrUtil; the two overloads differ only
 * by parameter.
 */
package com.seldeno.app.model.conv;

import com.seldeno.app.utils.IrUtil;

import java.util.HashMap;

public class MapConventer {

    public byte[] mapToByteArray(HashMap<Integer, String> hashMap) {
        return IrUtil.encm(hashMap);
    }

    public HashMap<Integer, String> mapToByteArray(byte[] bytes) {
        return IrUtil.decm(bytes);
    }
}
