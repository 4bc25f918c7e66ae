/*
 * Holds one matching result as plain getter and setter data: two integer counters and a list of
 * controllers entries, each of which carries a device type, a remote id, a score, brand names and
 * an IrData payload. No method computes or checks anything; values are stored exactly as given,
 * and unset fields stay at zero, 0.0 or null.
 */
package com.hzy.tvmao.recognize;

import com.seldeno.app.data.IrData;

import java.util.List;

public class MatchResult {

    private int left;
    private int stip;
    /**
     * Stays null until setControllers is called, so readers must handle a null list as well as an
     * empty one.
     */
    private List<controllers> controllers;

    public List<controllers> getControllers() {
        return controllers;
    }

    public int getLeft() {
        return left;
    }

    public int getStip() {
        return stip;
    }

    public void setControllers(List<controllers> controllers) {
        this.controllers = controllers;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    /**
     * Returns this so a caller can chain further calls, unlike setLeft and setControllers, which
     * return nothing.
     */
    public MatchResult setStip(int stip) {
        this.stip = stip;
        return this;
    }

    /**
     * One candidate inside the result; nothing in this class ties score or any other field to the
     * rest.
     */
    public static class controllers {

        private String deviceTypeName;
        private int remoteId;
        private int rtype;
        private String url;
        private int deviceTypeId;
        private double score;
        private List<String> brands;
        private IrData irData;

        private int itype;

        public int getItype() {
            return itype;
        }


        public List<String> getBrands() {
            return brands;
        }

        public int getDeviceTypeId() {
            return deviceTypeId;
        }

        public String getDeviceTypeName() {
            return deviceTypeName;
        }

        public IrData getIrData() {
            return irData;
        }

        public int getRemoteId() {
            return remoteId;
        }

        public int getRtype() {
            return rtype;
        }

        public double getScore() {
            return score;
        }

        public String getUrl() {
            return url;
        }

        public void setBrands(List<String> brands) {
            this.brands = brands;
        }

        public void setDeviceTypeId(int deviceTypeId) {
            this.deviceTypeId = deviceTypeId;
        }

        public void setDeviceTypeName(String deviceTypeName) {
            this.deviceTypeName = deviceTypeName;
        }

        public void setIrData(IrData irData) {
            this.irData = irData;
        }

        /**
         * Returns this for chaining, the only setter in this nested class that does so.
         */
        public controllers setItype(int itype) {
            this.itype = itype;
            return this;
        }

        public void setRemoteId(int remoteId) {
            this.remoteId = remoteId;
        }

        public void setRtype(int rtype) {
            this.rtype = rtype;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public static class brands{

        }
    }
}
