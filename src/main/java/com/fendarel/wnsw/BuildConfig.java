package com.fendarel.wnsw;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.fendarel.wnsw";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "local";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0.0712";
  // Fields from product flavor: local
  public static final Boolean isGoogle = false;
}
