/*
 * Pairs a device id with the IR data of one remote, plus an enabled flag that starts false and an
 * ACStateV2 value that callers attach later through setAcState.
 */
package com.hzy.tvmao.control.bean;

import com.hzy.tvmao.ir.ac.ACStateV2;
import com.seldeno.app.data.IrData;

public class RemoteHolder{
    private IrData irData;
    private int remoteId;
    private int deviceId;
    private boolean enabled = false;
    private ACStateV2 acState;
    
    public final int modeOn = 1;
    public final int modeOff = 0;
    /**
     * irData must be non-null because its rid is copied into remoteId here, and a later change to
     * irData.rid does not update remoteId.
     */
    public RemoteHolder(int deviceId, IrData irData){
        this.deviceId = deviceId;
        this.irData = irData;
        this.remoteId = irData.rid;
        this.enabled = false;
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    public IrData getIrData() {
        return irData;
    }
    
    public int getRemoteId() {
        return remoteId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public ACStateV2 getAcState() {
        return acState;
    }
    
    public void setAcState(ACStateV2 acState) {
        this.acState = acState;
    }
}
