package cn.meldeno.sigap.module.account;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "cn.meldeno.sigap.module.account";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "szoa";
}
