/*
 * Serializable description of a plugin: its name, a DexJarBean record, and nested settings holding
 * an enabled flag, version, file name, path, md5 and URL.
 */
package com.hzy.tvmao.control.bean;

import java.io.Serializable;

public class PluginInfo implements Serializable {

    public Settings settings;
    public DexJarBean dexJar;
    public String name;

    public static class Settings implements Serializable{
        public boolean enabled;
        public int version;
        public String fileName;
        public String path;
        public String md5;
        public String url;

    }
}
