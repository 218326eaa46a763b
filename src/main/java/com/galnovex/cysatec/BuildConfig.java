package com.galnovex.cysatec;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.galnovex.cysatec";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "channel";
  public static final int VERSION_CODE = 55;
  public static final String VERSION_NAME = "2.3.35";
  // Fields from build type: release
  public static final String APP_TYPE = "release";
}
