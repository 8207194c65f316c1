package cn.meldeno.sigap;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "cn.meldeno.sigap";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "Prod";

  public static final int VERSION_CODE = 233;

  public static final String VERSION_NAME = "1.2.2.213";
}
