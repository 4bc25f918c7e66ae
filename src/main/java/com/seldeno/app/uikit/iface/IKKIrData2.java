/*
 * Plain field-backed implementation of IKKIrData. Each getter returns the stored reference and
 * each setter replaces it, with no copying or validation, so a key list or extension map passed in
 * stays shared with the caller.
 */
package com.seldeno.app.uikit.iface;

import java.util.ArrayList;
import java.util.HashMap;

public class IKKIrData2<T extends IKKIrKey> implements IKKIrData<T> {

    private String id;
    /**
     * Null until setKeys is called, so a freshly constructed instance has no key list.
     */
    private ArrayList<T> keys;
    private String extJSON;
    private HashMap<Integer, String> exts;
    private int frequence;
    private String uiUrl;
    private int type;
    private int rid;
    private String keyGroups;

    /**
     * Fields are filled only through the setters, for example by IKKIrData.fillFromIrData, which
     * leaves id unset.
     */
    public IKKIrData2() {
    }

    @Override
    public String getExtJSON() {
        return extJSON;
    }

    @Override
    public HashMap<Integer, String> getExts() {
        return exts;
    }

    @Override
    public int getFrequence() {
        return frequence;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public ArrayList<T> getKeys() {
        return keys;
    }

    @Override
    public int getRid() {
        return rid;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getUiUrl() {
        return uiUrl;
    }

    @Override
    public void setExtJSON(String extJSON) {
        this.extJSON = extJSON;
    }

    @Override
    public void setExts(HashMap<Integer, String> exts) {
        this.exts = exts;
    }

    @Override
    public void setFrequence(int frequence) {
        this.frequence = frequence;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setKeys(ArrayList<T> keys) {
        this.keys = keys;
    }

    @Override
    public void setRid(int rid) {
        this.rid = rid;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setUiUrl(String uiUrl) {
        this.uiUrl = uiUrl;
    }
}
