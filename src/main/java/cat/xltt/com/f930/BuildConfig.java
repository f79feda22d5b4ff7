package cat.xltt.com.f930;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cylavik.hotspot";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xingtongcat";
  public static final int VERSION_CODE = 33;
  public static final String VERSION_NAME = "2.0.4";
  public static final String API_HOST_DEBUG = "http://203.0.113.10:8089/";
  public static final String API_HOST_RELEASE = "http://203.0.113.10:8089/";
}
