package uni.UNI964DC77;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "uni.UNI964DC77";
  public static final String BUILD_TYPE = "release";
  public static final String OAK = "YOUR_OAK_PLACEHOLDER";
  public static final int VERSION_CODE = 130;
  public static final String VERSION_NAME = "1.0.21";
  public static final String UTSVersion = "39363444433737";

}
