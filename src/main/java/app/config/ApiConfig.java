package app.config;

/**
 * API地址配置类
 */
public class ApiConfig {
    
    // 基础URL
    public static String baseUrl = "https://api.sample-app.example";
    
    // 渠道ID
    public static String clientId = "100103";
    
    // 产品ID
    public static String productId = "1001";
    
    // 调试开关
    public static boolean debugEnabled;
    
    // 链路追踪URL
    public static String traceUrl = baseUrl + "/api/v1/trace/record/sendTraceRecord";
    
    // 链路追踪开关
    public static boolean traceEnabled;
}
