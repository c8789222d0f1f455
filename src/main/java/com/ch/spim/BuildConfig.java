package com.ch.spim;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.ch.spim";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "publish";
  public static final int VERSION_CODE = 302;
  public static final String VERSION_NAME = "3.0.2";
  public static final boolean APP_DEBUG = false;
  public static final String APP_SECRET = "YOUR_APP_SECRET";
  public static final String BASE_HEAD_URL = "https://app.example/smp_interfaces/uploadfile/photo/b_";
  public static final String URL_HOST = "http://203.0.113.10:31740";
  public static final String URL_UP_HOST = "http://203.0.113.10:8799";
}
