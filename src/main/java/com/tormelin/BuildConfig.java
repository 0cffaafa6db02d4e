package com.tormelin;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tormelin.idreader";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "indonesia";
  public static final int VERSION_CODE = 701;
  public static final String VERSION_NAME = "7.8.5";
  public static final boolean FEATURE_FLAG_G = false;
  public static final boolean FEATURE_FLAG_H = false;
  public static final boolean FEATURE_FLAG_I = true;
  public static final boolean FEATURE_FLAG_J = true;
}
