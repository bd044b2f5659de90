package com.evritix.nxtdigital.lcoapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evritix.nxtdigital.lcoapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "live";
  public static final int VERSION_CODE = 95;
  public static final String VERSION_NAME = "7.34";
  public static final String BASE_URL = "https://portal1.example/";
  public static final String BASE_URL2 = "https://portal2.example/";
  public static final String BASE_URL3 = "https://portal1.example/";
}
