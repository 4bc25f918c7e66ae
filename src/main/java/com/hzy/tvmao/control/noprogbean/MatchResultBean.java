/*
 * Data holder for a remote-matching result: a list of identify texts plus a list of candidate
 * controllers, each with names, ids, type, brand JSON, score, match count and optional IrData. The
 * static getDefaultBrand turns a controller's brands JSON array into display text. Accessors only
 * store and return values, and several controller setters return the controller so calls can be
 * chained.
 */
package com.hzy.tvmao.control.noprogbean;

import android.text.TextUtils;

import com.seldeno.app.data.IrData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MatchResultBean {

    private List<String> identifyTexts;

    /**
     * The element type resolves to the nested controllers class, whose name this field shares.
     */
    private List<controllers> controllers;

    /**
     * 将品牌list拼接为以"/"分隔的字符串
     *
     * @param brands 品牌list的json格式代码
     * @return E.g. 品牌A/品牌B
     */
    public static String getDefaultBrand(String brands) {
        // Null or empty input returns "" without parsing.
        if (TextUtils.isEmpty(brands)) return "";
        try {
            StringBuilder builder = new StringBuilder();
            // Any JSONException, including text that is not a JSON array, lands in the catch below
            // and yields "" rather than a partial string.
            JSONArray jsonArray = new JSONArray(brands);
            for (int index = 0; index < jsonArray.length(); index++) {
                String brand = jsonArray.getString(index);
                // The separator goes before every element but the first, so ["A","B","C"] builds
                // "A", then "/B", then "/C", giving "A/B/C"; an empty array [] gives "".
                if (index != 0) builder.append("/");
                builder.append(brand);
            }
            return builder.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    public List<MatchResultBean.controllers> getControllers() {
        return controllers;
    }

    public void setControllers(List<MatchResultBean.controllers> controllers) {
        this.controllers = controllers;
    }

    public List<String> getIdentifyTexts() {
        return identifyTexts;
    }

    public void setIdentifyTexts(List<String> identifyTexts) {
        this.identifyTexts = identifyTexts;
    }

    public static class identifyTexts {
    }

    /**
     * One candidate controller of the match result; it stores values without validating them.
     */
    public static class controllers {

        private String name;
        private int id;
        private int deviceTypeId;
        private String dist;
        private String url;
        private int remoteId;
        private int itype;
        private String showText;
        /**
         * JSON array text of brand names, the form getDefaultBrand expects.
         */
        private String brands;

        private String score;
        private int matchNum;

        private IrData irData;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getDeviceTypeId() {
            return deviceTypeId;
        }

        public void setDeviceTypeId(int typeId) {
            this.deviceTypeId = typeId;
        }

        public String getDist() {
            return dist;
        }

        public void setDist(String dist) {
            this.dist = dist;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getRemoteId() {
            return remoteId;
        }

        /**
         * Returns this so calls such as setRemoteId(..).setItype(..).setShowText(..) can be
         * chained; setBrands works the same way, while the void setters cannot be chained.
         */
        public controllers setRemoteId(int remoteId) {
            this.remoteId = remoteId;
            return this;
        }

        public int getItype() {
            return itype;
        }

        public controllers setItype(int itype) {
            this.itype = itype;
            return this;
        }

        public String getShowText() {
            return showText;
        }

        public controllers setShowText(String showText) {
            this.showText = showText;
            return this;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getBrands() {
            return brands;
        }

        public controllers setBrands(String brands) {
            this.brands = brands;
            return this;
        }

        public int getMatchNum() {
            return matchNum;
        }

        public void setMatchNum(int matchNum) {
            this.matchNum = matchNum;
        }

        public IrData getIrData() {
            return irData;
        }

        public void setIrData(IrData irData) {
            this.irData = irData;
        }
    }
}
