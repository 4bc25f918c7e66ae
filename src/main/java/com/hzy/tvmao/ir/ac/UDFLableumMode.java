/*
 * Holds a model's left/right vane positions as {state, direction} pairs parsed from a
 * comma-separated string, with a current index that wraps around. UDFLableumControl sets that
 * index from a default, advances it and reads the direction to drive the left/right key.
 */
package com.hzy.tvmao.ir.ac;

import android.text.TextUtils;

import com.hzy.tvmao.utils.StringUtils;
import com.hzy.tvmao.utils.json.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

public class UDFLableumMode implements java.io.Serializable {
    private int lrFlabellum;
    private List<int[]> lrFlabellumList = new ArrayList();

    /**
     * Same format as the up/down list: "1&2,3" appends {1,2} and {3,3}. The index is reset to 0
     * only when the string is non-empty.
     */
    public void initLRFlabellum(String lrstr) {
        if (!TextUtils.isEmpty(lrstr)) {
            String[] lrs = lrstr.trim().replaceAll("\\s+", "").split(",");
            if (!(lrs == null || lrs.length == 0)) {
                for (int i = 0; i < lrs.length; i++) {
                    int[] dss = StringUtils.splitToIntArray(lrs[i], "&");
                    int dstate = dss[0];
                    int ddirect = dstate;
                    if (dss.length > 1) {
                        ddirect = dss[1];
                    }
                    this.lrFlabellumList.add(new int[]{dstate, ddirect});
                }
                this.lrFlabellum = 0;
            }
        }
    }

    /**
     * Wraps to 0 past the last entry, e.g. index 1 of two entries becomes 0; a null or empty list
     * leaves the index untouched.
     */
    public void changeLRFlabellumDirect() {
        if (this.lrFlabellumList != null && this.lrFlabellumList.size() != 0) {
            this.lrFlabellum++;
            if (this.lrFlabellum >= this.lrFlabellumList.size()) {
                this.lrFlabellum = 0;
            }
        }
    }

    /**
     * Returns -1 for a null or empty list, an index of -1, or an entry without exactly two values.
     */
    @JsonIgnore
    public int getLRFlabellumState() {
        if (this.lrFlabellumList == null || this.lrFlabellumList.size() == 0 || this.lrFlabellum == -1) {
            return -1;
        }
        int[] dstates = this.lrFlabellumList.get(this.lrFlabellum);
        if (dstates == null || dstates.length != 2) {
            return -1;
        }
        return dstates[0];
    }

    @JsonIgnore
    public int getLRFlabellumToDirect() {
        if (this.lrFlabellumList == null || this.lrFlabellumList.size() == 0 || this.lrFlabellum == -1) {
            return -1;
        }
        int[] dstates = this.lrFlabellumList.get(this.lrFlabellum);
        if (dstates == null || dstates.length != 2) {
            return -1;
        }
        return dstates[1];
    }

    public int getLrFlabellum() {
        return this.lrFlabellum;
    }

    /**
     * Stored as given; callers must pass -1 or an index inside lrFlabellumList.
     */
    public void setLrFlabellum(int lrFlabellum) {
        this.lrFlabellum = lrFlabellum;
    }

    public List<int[]> getLrFlabellumList() {
        return this.lrFlabellumList;
    }

    public void setLrFlabellumList(List<int[]> lrFlabellumList) {
        this.lrFlabellumList = lrFlabellumList;
    }
}
