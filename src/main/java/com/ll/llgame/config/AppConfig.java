package com.ll.llgame.config;

/**
 * 系统相关配置信息
 */
public class AppConfig {
    //版本信息
    public static String appVersion = "2.2.0";
    //自动升级开关
    public static boolean isAutoUpdate;
    //debug模式开关
    public static boolean isDebugMode;
    //离线模式
    public static boolean isOfflineMode;
    //推送开关
    public static boolean isPushEnabled;
}
