package com.pelrazo;

/**
 * Release-build constants. DEBUG is false, so branches guarded by it are off.
 */
public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "pelrazo.ai";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 19;
  public static final String VERSION_NAME = "1.0.10";
  public static final String API_BASE_URL = "https://service.example/api/v1/";
  public static final String DOMAIN_NAME = "portal.example";

  /**
   * The API base URL every client uses: system property pelrazo.api.base, else environment
   * variable PELRAZO_API_BASE, else API_BASE_URL. It must end with "/".
   */
  public static String apiBaseUrl() {
    String url = System.getProperty("pelrazo.api.base", System.getenv("PELRAZO_API_BASE"));
    return url != null ? url : API_BASE_URL;
  }
}
