package app.config;

/**
 * Process-wide holder of client identity and device fields, filled at runtime. The two defaults
 * copy ApiConfig values once, at class initialisation, so later changes to ApiConfig.clientId or
 * productId do not reach them. Fields without an initialiser start null, or 0 for the screen
 * sizes.
 */
public class AppInfo {
    /**
     * 平台类型，定值1
     */
    public static String platformType = "1";
    /**
     * 默认渠道ID
     */
    public static String defaultClientId = ApiConfig.clientId;
    /**
     * 默认产品ID
     */
    public static String defaultProductId = ApiConfig.productId;

    /**
     * App version code, sent as the "vcode" header.
     */
    public static String versionCode;


    /**
     * App version name, sent as the "ver" header.
     */
    public static String versionName;

    /**
     * Application package name.
     */
    public static String packageName;

    /**
     * Device model.
     */
    public static String model;

    /**
     * Distribution channel from the CHANNEL_VALUE meta-data, sent as the "channel" header.
     */
    public static String channel;

    /**
     * Login token, sent as the "token" header.
     */
    public static String token;

    /**
     * App language, sent as the "accept-language" header.
     */
    public static String appLanguage;

    /**
     * Firebase messaging token.
     */
    public static String firebaseToken;

    /**
     * System language, sent as the "sysLanguage" header.
     */
    public static String systemLanguage;

    /**
     * Country code, sent as the "country" header.
     */
    public static String country;

    /**
     * Product logo URL from the init config.
     */
    public static String productLogo;

    /**
     * Device brand.
     */
    public static String brand;


    /**
     * Device id, sent as the "did" header and as the udid.
     */
    public static String deviceId;

    /**
     * 屏幕宽度
     */
    public static int screenWidth;

    /**
     * 屏幕高度
     */
    public static int screenHeight;

    /**
     * Android release version.
     */
    public static String osVersion;

    /**
     * API version, sent as the "apiVersion" header.
     */
    public static String apiVersion = "2.0.0";

    /**
     * Terminal type, sent as the "terminal" header.
     */
    public static String terminal = "1";

    /**
     * AppsFlyer id, sent as the "appsFlyerId" header.
     */
    public static String appsFlyerId = "";

    /**
     * 保留字段B
     */
    public static String extraB = "";

    /**
     * Advertising id.
     */
    public static String adId = "";

    /**
     * H5 package version from the init config.
     */
    public static String h5Version = "";
}
