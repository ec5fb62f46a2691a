package com.zenlabex.univerge3c.mclib;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String APPLICATION_ID = "com.zenlabex.android.endd.univerge3c.mcp";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "production";

  public static final int VERSION_CODE = 1010004012;

  public static final String VERSION_NAME = "10.4.12";

  public static final boolean ORCA_LOGS = true;

  public static final boolean SECURE = true;

  public static final boolean hasRightToLeft = false;

  public static final boolean arabic = false;
}
