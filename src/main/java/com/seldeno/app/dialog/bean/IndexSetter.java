/*
 * Builds the shared string. Each value is appended with its length recorded as a region, path
 * flags are set bit by bit, and build puts the path region first and the head in front.
 */
package com.seldeno.app.dialog.bean;

import android.text.TextUtils;

import java.util.ArrayList;

public class IndexSetter extends IndexOp {

    private StringBuilder sb;

    public IndexSetter() {
        sb = new StringBuilder();
        path = 0;
        regions = new ArrayList<>();
    }

    public void appendInt(int val) {
        // Zero and negative ints are written as empty regions, so they decode as 0.
        appendInner((val > 0) ? encInt(val) : null);
    }

    public void appendSting(String val) {
        appendInner(val);
    }

    private void appendInner(String val) {
        if (TextUtils.isEmpty(val)) {
            regions.add((byte) 0);
        } else {
            sb.append(val);
            regions.add((byte) val.length());
        }
    }

    private String genRandStr(int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append((char)('A' + i));
        }
        return sb.toString();
    }

    public String build() {
        if (path == 0) {
            regions.add(0, (byte) 0);
        } else {
            String pathStr = IndexOp.encInt(path);
            regions.add(0, (byte) pathStr.length());
            sb.insert(0, pathStr);
        }

        String s = IndexOp.buildReginWithHead(regions) + sb.toString();
        // Short output gets a padding region; with 12 chars built, 4 padding chars are added, and
        // the extra head char makes the result 17 chars long.
        if (s.length() < 16) {
            appendSting(genRandStr(16 - s.length()));
            s = IndexOp.buildReginWithHead(regions) + sb.toString();
        }
        return s;
    }

    //设置bit
    public boolean setNewPath(boolean isOn) {
        setIndexToBit(indexOfPath++, isOn);
        return isOn;
    }
}
