package com.pridavel.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.pridavel.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Ppanzhuozhushou";
  public static final int VERSION_CODE = 2401;
  public static final String VERSION_NAME = "1.9.6";
}
