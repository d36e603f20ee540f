package sfa.marg.com.margnewsfa;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "sfa.marg.com.margnewsfa";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2022.05.27";
  public static final int VERSION_CODE = 107;
}
