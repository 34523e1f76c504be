package co.kr.dorvelix.order;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "co.kr.dorvelix.order";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "5.0";
}
