/*
 * Walks the decoded items in order, as base-32 ints or strings, and reads the path bits from bit 1
 * upward, in the order IndexSetter wrote them.
 */
package com.seldeno.app.dialog.bean;

import java.util.List;

public class IndexGetter extends IndexOp {
    private String[] strs;
    private int indexOfData = 0;

    public IndexGetter(String[] dataItems, List<Byte> region, int path) {
        strs = dataItems;
        this.path = path;
        this.regions = region;
    }

    public int getInt() {
        return decInt(getString());
    }

    public String getString() {
        String ret = null;
        // Past the last item this returns null, which getInt turns into 0.
        if (indexOfData < strs.length) ret = strs[indexOfData];
        indexOfData++;
        return ret;
    }

    //读取bit, 检查下一层是否继续读
    public boolean isNewPathOn() {
        return getIndexFromBit(indexOfPath++);
    }
}
