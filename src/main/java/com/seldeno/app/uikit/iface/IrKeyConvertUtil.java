package com.seldeno.app.uikit.iface;

import com.seldeno.app.data.IrData;

/**
 * Copies keys between the server's IrData.IrKey and the kit's IKKIrKey.
 */
public class IrKeyConvertUtil {

    /**
     * Fills newKey from key and the remote it belongs to, and returns newKey.
     */
    public static <T extends IKKIrKey> T fromIrKey(int rid, int fre, int type, IrData.IrKey key, T newKey) {
        newKey.setRid(rid);
        newKey.setFrequence(fre);
        newKey.setType(type);
        newKey.setFid(key.fid);
        newKey.setFkey(key.fkey);
        newKey.setFname(key.fname);
        newKey.setFormat(key.format);
        newKey.setScode(key.scode);
        newKey.setDcode(key.dcode);
        newKey.setPulse(key.pulse);
        newKey.setExts(key.exts);
        return newKey;
    }

    /**
     * Same as fromIrKey, with the arguments named as the panel kit passes them.
     */
    public static <T extends IKKIrKey> T convert(int presetID, int deviceType, int irIndex, IrData.IrKey irKey, T t) {
        return fromIrKey(presetID, deviceType, irIndex, irKey, t);
    }

    /**
     * Fills key (the server form) from the kit's key.
     */
    public static void toIrKey(IKKIrKey from, IrData.IrKey key) {
        key.fid = from.getFid();
        key.fkey = from.getFkey();
        key.fname = from.getFname();
        key.format = from.getFormat();
        key.scode = from.getScode();
        key.dcode = from.getDcode();
        key.pulse = from.getPulse();
        key.exts = from.getExts();
    }
}
