package cn.meldeno.sigap.module.exerciseCycle;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.meldeno.sigap.module.exerciseCycle";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Prod";
}
