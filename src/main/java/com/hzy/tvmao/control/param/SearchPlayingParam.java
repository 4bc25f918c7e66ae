/*
 * Builds the channel string for playing-program queries: each addChannel appends "cid|isHd", plus
 * "|ctrid" when ctrid is non-empty, with commas between entries; addChannel(5,1,null) then
 * addChannel(7,0,"x") gives "5|1,7|0|x".
 */
package com.hzy.tvmao.control.param;

import android.text.TextUtils;

import com.seldeno.app.data.api.LineupData;


public class SearchPlayingParam {

    StringBuilder sb = new StringBuilder();

    public void addChannel(int cid, int isHd, String ctrid) {
        if (sb.length() > 0) {
            sb.append(",");
        }
        sb.append(cid)
                .append("|")
                .append(isHd)
                .append(
                        TextUtils.isEmpty(ctrid) ? "" : "|" + ctrid);
    }

    @Override
    public String toString() {
        return sb.toString();
    }

    public void addChannel(LineupData.Chnnum chnnum) {
        addChannel(chnnum.cid, chnnum.hd, chnnum.ctrid);
    }

}
