package com.lorlelin.jihuibao.models.common;

/**
 * Static session values shared by every screen (user id, token, device id, version, server
 * address). They live only in memory: BaseActivity writes them into its saved-instance bundle and
 * reads them back after the process is recreated.
 * <p>
 * The server addresses come from settings, never from a fixed address in code:
 * the Java system property {@value #SERVER_URL_PROPERTY} (production, and the start value), and
 * {@value #TEST_SERVER_URL_PROPERTY} (the test server SetActivity can switch to; defaults to the
 * production address).
 */
public class Constants {

    /** System property naming the (production) server the app talks to. */
    public static final String SERVER_URL_PROPERTY = "jihuibao.server.url";
    /** System property naming the test server offered by SetActivity. */
    public static final String TEST_SERVER_URL_PROPERTY = "jihuibao.test.server.url";
    /** System property naming the triple-DES key of the (unused) encrypted transport. */
    public static final String SECRET_KEY_PROPERTY = "jihuibao.secret.key";

    /** The production address; MainActivity compares SERVER_URL with it to pick the JPush tag. */
    public static final String PRODUCTION_SERVER_URL = setting(SERVER_URL_PROPERTY, "http://api.appserver.example");
    public static final String TEST_SERVER_URL = setting(TEST_SERVER_URL_PROPERTY, PRODUCTION_SERVER_URL);

    /** Base address without a trailing slash; requests go to SERVER_URL + "/" + method. */
    public static String SERVER_URL = PRODUCTION_SERVER_URL;
    /** Which server SetActivity has chosen: 1 = test, 2 = production. */
    public static int api = 2;

    /** The logged-in user's id; 0 means nobody is logged in. */
    public static int USER_ID = 0;
    /** The session token from the last login ("" after logout). */
    public static String TOEKN = "";
    public static String USER_NAME;
    public static String deviceId;
    /** The Rong IM token from Sns_GetToken. */
    public static String Rong_Token;
    /** The app's versionName, sent in every request envelope. */
    public static String JHBVersion;
    /** Screen width in pixels, set when the application starts. */
    public static int screenWidth;
    /** Key of the protocol's triple-DES encoding (24 bytes). */
    public static String secretKey = System.getProperty(SECRET_KEY_PROPERTY, "jihuibao0protocol0key000");

    private static String setting(String name, String fallback) {
        String value = System.getProperty(name);
        if (value == null || value.trim().length() == 0) {
            value = fallback;
        }
        value = value.trim();
        while (value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }
}
