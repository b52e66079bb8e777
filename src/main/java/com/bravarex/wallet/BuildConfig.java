package com.bravarex.wallet;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lh.wallet";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavors_sellwallet";
  public static final int VERSION_CODE = 26000;
  public static final String VERSION_NAME = "2.6.0";
  public static final boolean IS_ENCRYPT = false;
}
