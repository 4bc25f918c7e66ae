package com.seldeno.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.seldeno.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "kkOl";
  public static final String FLAVOR_manf = "kk";
  public static final String FLAVOR_sub = "ol";
  public static final int VERSION_CODE = 314;
  public static final String VERSION_NAME = "3.1.4";
  public static final long buildTime = 1770198134255L;
}
