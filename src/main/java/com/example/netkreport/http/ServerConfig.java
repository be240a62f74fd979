package com.example.netkreport.http;

public class ServerConfig {


    public enum Environment2 {
        DEV,      // 开发环境
        TEST,        // 测试环境
        PRODUCT,    // 生产环境
    }

    static {
        // This local variable only exists inside the static block and is not assigned to any
        // field.
        Environment2 environment = Environment2.PRODUCT;
    }

    /**
     * baseUrl stays empty until setEnvironment picks DEV or TEST. PRODUCT leaves it as it is.
     * The system properties baseUrl and logUrl, where set, name the hosts instead.
     */
    public static String baseUrl = "";
    public static String logUrl = System.getProperty("logUrl", "https://log.service.example");

    /**
     * Switching on a null env2 throws NullPointerException.
     */
    public static void setEnvironment(Environment2 env2) {
        switch (env2) {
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
