package com.hzy.tvmao;

import com.hzy.tvmao.ir.ac.KKACManagerV2;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * AC manager for remotes whose IR data came compressed (IrDataParam.setCompress): once read, the
 * data is the same rid/exts/keys the plain manager works from, so it is handed on to it; the
 * carrier frequency is kept for the panel.
 */
public class KKACZipManagerV2 extends KKACManagerV2 {

    private int frequency;
    private int acVersion = 1;

    public void initIRData(IrData irData) {
        initIRData(irData, 1);
    }

    public void initIRData(IrData irData, int acVersion) {
        this.acVersion = acVersion;
        initIRData(irData.rid, irData.fre, irData.exts, irData.keys);
    }

    public void initIRData(int rid, int frequency, HashMap<Integer, String> exts, ArrayList<IrData.IrKey> keys) {
        this.frequency = frequency;
        initIRData(rid, exts, keys);
    }

    public int getFrequency() {
        return frequency;
    }

    public int getAcVersion() {
        return acVersion;
    }
}
