package com.zenvoza.android.thailandnews;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenvoza.android.thailandnews";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 503;
  public static final String VERSION_NAME = "5.0.3";
}
