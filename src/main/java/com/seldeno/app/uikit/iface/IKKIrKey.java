package com.seldeno.app.uikit.iface;

import java.util.HashMap;

/**
 * One IR key as the panel kit sees it: the function (fid, fkey, fname), its codes (scode, dcode,
 * pulse) in a format, and the remote it belongs to (rid, frequence, type).
 */
public interface IKKIrKey {

    String getId();

    void setId(String id);

    int getRid();

    void setRid(int rid);

    int getFrequence();

    void setFrequence(int frequence);

    int getType();

    void setType(int type);

    int getFid();

    void setFid(int fid);

    String getFkey();

    void setFkey(String fkey);

    String getFname();

    void setFname(String fname);

    int getFormat();

    void setFormat(int format);

    String getScode();

    void setScode(String scode);

    String getDcode();

    void setDcode(String dcode);

    String getPulse();

    void setPulse(String pulse);

    HashMap<Integer, String> getExts();

    void setExts(HashMap<Integer, String> exts);
}
