package com.seldeno.app.data;

import java.util.ArrayList;
import java.util.HashMap;


public class IrData implements SerializableEx {
    public int rid;
    /** Kind of IR data: 1 plain key codes (each key its pulse), 2 AC state codes (built from exts). */
    public short type;
    public int fre;
    public HashMap<Integer, String> exts;
    public String extJSON;
    public String uiUrl;
    public ArrayList<IrKey> keys = new ArrayList<>();

    public static class IrKey implements SerializableEx {
        public int fid;
        public String fkey;
        public String fname;
        public int format;
        public String scode;
        public String dcode;
        public String pulse;
        public String origKey;
        public HashMap<Integer, String> exts;
    }
}
