package cn.meldeno.sigap.base;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "cn.meldeno.sigap.base";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "Prod";

  public static final boolean debugMode = false;

  public static final boolean ONLINE_MODE = true;

  public static final boolean SILENT_MODE = false;

  public static final boolean VERBOSE_MODE = false;

  public static final boolean isDingTalkEnable = true;

  public static final boolean isWeChatEnable = true;
}
