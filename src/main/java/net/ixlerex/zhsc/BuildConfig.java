package net.ixlerex.zhsc;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.ixlerex.hj.szhj";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "szhj";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.0.3";
  public static final String BaseURL = "https://203.0.113.10:2506";
  public static final String versionDateTime = "2020_02_17";
}
