/*
 * Defines the string format shared by the encoder and the decoder: one head char gives the region
 * count, then one char per region length, then the region data back to back. The first region is a
 * base-32 bitmask of path flags. Each count and length is carried in one char as its value plus
 * 33. The static getter checks and splits a string into an IndexGetter, and the bit helpers read
 * and write single flags in path.
 */
package com.seldeno.app.dialog.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/*
 编码端
   (int)dtype,(int)rid,(str)用户名,(str)品牌名,(int)brandId,(int)spid,(int)areaId，
   (int)sub,(int)lineupid
   setter
 */

/*
解码端
    (int)dtype
    (int)rid
    (str)用户名
    (str)品牌名
    (int)brandId
    (int)spid
    (int)areaId
    (int)sub
    (int)lineupid
 getter
 */

////////////////////// 编码或者解码------///  //////////////////
public class IndexOp {
    protected int path;//编码第几级索引的值
    /**
     * Bit 0 is never used; the setter and the getter both start at bit 1 and advance in step.
     */
    protected int indexOfPath = 1;
    protected List<Byte> regions; //setter=编码端:每个数据区间的长度, getter=解码端:区间表

    public static String buildReginWithHead(List<Byte> ret) {
        StringBuilder sb = new StringBuilder();
        sb.append(encLength((byte) ret.size()));//写区间数量
        for (Byte l : ret) {
            sb.append(encLength(l));
        }
        return sb.toString();
    }

    //入参:长度, 返回ascaii
    private static char encLength(byte len) {
        return (char) (len + 33);
    }

    private static byte decLength(char ascii) {
        return (byte) (ascii - 33);
    }

    //--------静态方法---------------
    public static IndexSetter settter() {
        return new IndexSetter();
    }

    public static IndexGetter getter(String s) {
        if (TextUtils.isEmpty(s)) return null;
        List<Byte> regions = null;
        String[] dataItems = null;
        // A string with fewer than four regions, or whose head claims more chars than the string
        // has, is rejected as null.
        byte headInfo = decLength(s.charAt(0));
        if (headInfo < 4 || headInfo >= s.length()) return null;

        String regionStr = s.substring(1, headInfo + 1);
        regions = new ArrayList<>(headInfo);
        int totalLen = 0;
        for (int i = 0; i < headInfo; i++) {
            byte len = decLength(regionStr.charAt(i));
            regions.add(len);
            totalLen += len;
        }

        // The region lengths must add up to exactly the rest of the string, or the string is
        // rejected.
        if (totalLen != s.length() - 1 - headInfo) {
            return null;
        }
        String input = s.substring(1 + headInfo + regions.get(0));

        int path = decInt(s.substring(
                1 + headInfo, 1 + headInfo + regions.get(0)));

        // The path region is not a data item, so four regions yield three items.
        dataItems = new String[headInfo - 1];

        int lastPos = 0;
        for (int i = 0; i < dataItems.length; i++) {
            int curPos = lastPos + regions.get(i + 1);
            dataItems[i] = input.substring(lastPos, curPos);
            lastPos = curPos;
        }

        return new IndexGetter(dataItems, regions, path);
    }

    public static int decInt(String encoded) {
        if (TextUtils.isEmpty(encoded)) return 0;
        try {
            // Text that is not valid base 32 logs its stack trace and yields 0, the same result as
            // empty input.
            return Integer.parseInt(encoded, 32);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String encInt(int num) {
        return Integer.toString(num, 32);
    }

    //--------path-------------------------
    public boolean getIndexFromBit(int index) {
        // For index 1, v is 2; with path 6 the masked value 2 shifted right by 1 is 1, so the
        // result is true.
        int v = (int) (Math.pow(2, index));
        return ((path & v) >> index) == 1;
    }

    public void setIndexToBit(int index, boolean isFlag) {
        int v = (int) (Math.pow(2, index));
        if (isFlag) {
            path |= v;
        } else {
            path &= ~v;
        }
    }
}
