/*
 * Defines a mutable IR data record (id, keys, extension map and JSON, frequency, type, rid, UI
 * URL) and static helpers that copy it to and from the IrData model. fillFromIrData copies the
 * scalar fields from IrData first. It then rebuilds every key through a creator and
 * IrKeyConvertUtil, which reads the rid, frequency and type just written. toIrData goes the other
 * way, converting each key into a new IrData.IrKey.
 */
package com.seldeno.app.uikit.iface;

import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface IKKIrData<T extends IKKIrKey> {

    String getId();

    ArrayList<T> getKeys();

    String getExtJSON();

    HashMap<Integer, String> getExts();

    int getFrequence();

    String getUiUrl();

    int getType();

    int getRid();

    void setExtJSON(String extJSON);

    void setExts(HashMap<Integer, String> exts);

    void setFrequence(int frequence);

    void setId(String id);

    void setKeys(ArrayList<T> keys);

    void setType(int type);

    void setRid(int rid);

    void setUiUrl(String uiUrl);

    /**
     * Returns data untouched when wrapper is null, and id is never copied. When wrapper.keys is
     * null, the key list already held by data is kept.
     */
    static <T extends IKKIrKey, K extends IKKIrData> K fillFromIrData(IrData wrapper, K data, KKCreator<T> creator) {
        if (wrapper != null) {
            data.setExtJSON(wrapper.extJSON);
            data.setRid(wrapper.rid);
            data.setExts(wrapper.exts);
            data.setFrequence(wrapper.fre);
            data.setType(wrapper.type);
            data.setUiUrl(wrapper.uiUrl);

            if (wrapper.keys != null) {
                ArrayList<T> keys = new ArrayList<>();
                // The new list is attached before it is filled, and the key parameters below are
                // read back through data's getters, so the setters above must run first.
                data.setKeys(keys);
                for (IrData.IrKey key : wrapper.keys) {
                    T newKey = creator.newInstance();
                    IrKeyConvertUtil.fromIrKey(data.getRid(), data.getFrequence(), data.getType(), key, newKey);
                    keys.add(newKey);
                }
            }
        }

        return data;
    }

    /**
     * Each key is created by reflection through the no-argument constructor of cls.
     */
    static <T extends IKKIrKey, K extends IKKIrData> K fillFromIrDataByClass(final IrData wrapper, K data, final Class<T> cls) {
        return fillFromIrData(wrapper, data, new KKCreator<T>() {
            @Override
            public T newInstance() {
                try {
                    return cls.newInstance();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    static <T extends IKKIrKey, K extends IKKIrData> IrData toIrData(K wrapper) {
        IrData data = new IrData();
        data.fre = wrapper.getFrequence();
        // The cast keeps only the low 16 bits, so a type of 65537 becomes 1.
        data.type = (short) wrapper.getType();
        data.rid = wrapper.getRid();
        data.exts = wrapper.getExts();
        data.extJSON = wrapper.getExtJSON();
        data.keys = new ArrayList<>();
        data.uiUrl = wrapper.getUiUrl();

        // getKeys must not return null here, since size() is called on it.
        List<T> keys = wrapper.getKeys();
        for (int i = 0; i < keys.size(); i++) {
            IrData.IrKey key = new IrData.IrKey();
            IrKeyConvertUtil.toIrKey(keys.get(i), key);
            data.keys.add(key);
        }

        return data;
    }

}
