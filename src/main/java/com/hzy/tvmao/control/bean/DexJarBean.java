package com.hzy.tvmao.control.bean;

import java.io.Serializable;

/**
 * A downloadable code plug-in (jar) the server offers: version, address, checksum, the class that
 * creates it and its key; disable tells that none is offered.
 */
public class DexJarBean implements Serializable {

    private short version;
    private String url;
    private String md5;
    private String factoryClass;
    private String key;
    private boolean disable;

    public short getVersion() {
        return version;
    }

    public void setVersion(short version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getFactoryClass() {
        return factoryClass;
    }

    public void setFactoryClass(String factoryClass) {
        this.factoryClass = factoryClass;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }
}
