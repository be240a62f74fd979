package com.example.netkreport.http;

public class ServerConfig {


    public enum Environment {
        DEV,      // 开发环境
        TEST,        // 测试环境
        PRODUCT,    // 生产环境
    }

    /**
     * baseUrl stays empty until setEnvironment picks DEV or TEST. PRODUCT leaves it as it is.
     * The system properties baseUrl and logUrl, where set, name the hosts instead.
     */
    public static String baseUrl = "";
    public static String logUrl = System.getProperty("logUrl", "https://log.service.example");

    /**
     * Switching on a null environment throws NullPointerException.
     */
    public static void setEnvironment(Environment environment) {
        switch (environment) {
            case DEV:
                baseUrl = System.getProperty("baseUrl", "https://api.service.example");
                break;
            case TEST:
                baseUrl = "http://203.0.113.10:6657";
                break;
            case PRODUCT:
                break;
            default:
                baseUrl = "https://api.service.example";
                break;
        }
    }

}
