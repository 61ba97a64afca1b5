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
     * 用户ID
     */
    public static String userId;


    /**
     * 设备ID
     */
    public static String deviceId;

    /**
     * 渠道标识
     */
    public static String channel;

    /**
     * 地区
     */
    public static String region;

    /**
     * 语言
     */
    public static String language;

    /**
     * 应用包名
     */
    public static String packageName;

    /**
     * 应用名称
     */
    public static String appName;

    /**
     * 应用版本
     */
    public static String appVersion;

    /**
     * 系统版本
     */
    public static String osVersion;

    /**
     * 设备型号
     */
    public static String model;

    /**
     * 制造商
     */
    public static String manufacturer;

    /**
     * 运营商
     */
    public static String carrier;


    /**
     * Token
     */
    public static String accessToken;

    /**
     * 屏幕宽度
     */
    public static int screenWidth;

    /**
     * 屏幕高度
     */
    public static int screenHeight;

    /**
     * 会话ID
     */
    public static String sessionId;

    /**
     * SDK 版本
     */
    public static String sdkVersion = "2.0.0";

    /**
     * 编译模式
     */
    public static String buildType = "1";

    /**
     * 保留字段A
     */
    public static String extraA = "";

    /**
     * 保留字段B
     */
    public static String extraB = "";

    /**
     * 保留字段C
     */
    public static String extraC = "";

    /**
     * 保留字段D
     */
    public static String extraD = "";
}
