/*
 * Holds app-wide settings as public static fields that other code reads and overwrites directly;
 * the version, product type and entrance ids start with values, protocolTypes starts empty, the
 * flags start false and currentProtocolType starts at 0.
 */
package com.ll.llgame.config;

import com.proto.model.ProductInfo;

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
    //产品类型
    public static ProductInfo.ProductType productType = ProductInfo.ProductType.PI_LiuLiu_APP;
    //安装包尾部带的游戏包名
    public static String apkTailPackageName;
    //"我的"页显示的入口 id
    public static int[] mineEntranceIds = {1, 2, 3, 4};
    //需要勾选协议的协议类型，与当前协议类型
    public static int[] protocolTypes = {};
    public static int currentProtocolType;
}
