package com.melnerio.android.cpclient;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melnerio.android.cpclient";
  public static final String BUILD_TYPE = "online";
  public static final String FLAVOR = "othersAndroidKeystore";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.5.10";
  public static final boolean DIAGNOSTICS_API = false;
  public static final String FLAVOR_customer = "others";
  public static final String FLAVOR_keystoreMode = "androidKeystore";
}
