/*
 * Holds the remote currently being set up as one shared instance, created lazily by getInstance
 * and dropped by clearInstance. Both setRemote overloads fill in the identity fields and reset
 * status to 0 and remark to null.
 */
package com.hzy.tvmao.control.bean;

import com.seldeno.app.data.RemoteList;

public class RemoteSession {
    private static RemoteSession instance;
    
    public int status;
    public String remark;
    public String name;
    public int code;//remoteId
    public int brandId;
    public int modelId;
    public RemoteList remoteList;
    public int type;
    
    public static RemoteSession getInstance(){
        if(instance == null){
            instance = new RemoteSession();
        }
        return instance;
    }
    public void setModelId(int modelId) {
        this.modelId = modelId;
    }
    public void setRemote(int remoteId, String name, int modelId, int brandId, int type, RemoteList remoteList){
        this.name = name;
        this.code = remoteId;
        this.brandId  = brandId;
        this.modelId = modelId;
        this.status  = 0;
        this.remark = null;
        this.remoteList = remoteList;
        this.type = type;
    }
    /**
     * Unlike the longer overload, this one leaves brandId and modelId at their previous values.
     */
    public void setRemote(int remoteId, String name, int type, RemoteList remoteList){
        this.type = type;
        this.name = name;
        this.code = remoteId;
        this.status  = 0;
        this.remark = null;
        this.remoteList = remoteList;
    }
    /**
     * Only clears the static reference: the next getInstance builds a fresh object, while callers
     * that already hold the old one keep it.
     */
    public void clearInstance() {
        instance = null;
    }
}
