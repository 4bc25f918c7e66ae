package com.seldeno.app.model.conv;

import com.hzy.tvmao.model.legacy.api.StreamHelper;
import com.seldeno.app.model.util.EncData;

import java.nio.charset.StandardCharsets;

public class EncHelper {
    /**
     * Null passes through as null; an absent code (a key without scode/dcode/pulse) is stored as
     * NULL and reads back as an EncData holding null. Text is UTF-8 encoded before enc, and
     * byteToEncData decodes with UTF-8, so text survives the round trip.
     */
    public byte[] encDataToByte(EncData raw) {
        if (raw == null || raw.getData() == null) return null;
        return StreamHelper.enc(raw.getData().getBytes(StandardCharsets.UTF_8));
    }

    public EncData byteToEncData(byte[] raw) {
        if (raw == null) return EncData.from(null);
        byte[] dec = StreamHelper.dec(raw);
        String data = new String(dec, StandardCharsets.UTF_8);
        EncData conv = new EncData();
        conv.setData(data);
        return conv;
    }
}
