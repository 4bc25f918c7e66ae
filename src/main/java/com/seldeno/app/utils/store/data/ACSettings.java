/*
 * Plain mutable data holder with a no-argument constructor and getter/setter pairs for two int
 * ids, a temperature range and two capability flags. It has no logic of its own.
 */
package com.seldeno.app.utils.store.data;

public class ACSettings {
    private int acsetid;
    private int did;
    /**
     * Nothing checks that maxTemp is at least minTemp or that either value falls in a range. Both
     * are 0 until set.
     */
    private float maxTemp;
    private float minTemp;
    private boolean supportHalf;
    private boolean supportMultiSpeed;
    
    public int getAcsetid() {
        return acsetid;
    }

    public int getDid() {
        return did;
    }

    public float getMaxTemp() {
        return maxTemp;
    }

    public float getMinTemp() {
        return minTemp;
    }

    public boolean isSupportHalf() {
        return supportHalf;
    }

    public boolean isSupportMultiSpeed() {
        return supportMultiSpeed;
    }

    public void setAcsetid(int acsetid) {
        this.acsetid = acsetid;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public void setMaxTemp(float maxTemp) {
        this.maxTemp = maxTemp;
    }

    public void setMinTemp(float minTemp) {
        this.minTemp = minTemp;
    }

    public void setSupportHalf(boolean supportHalf) {
        this.supportHalf = supportHalf;
    }

    public void setSupportMultiSpeed(boolean supportMultiSpeed) {
        this.supportMultiSpeed = supportMultiSpeed;
    }
}
