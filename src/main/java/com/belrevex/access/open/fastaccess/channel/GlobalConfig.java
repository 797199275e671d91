/*
 * Process-wide mutable settings: a UI type string, the cloudEnv key name, and a flag recording
 * whether the config file was set.
 */
package com.belrevex.access.open.fastaccess.channel;

/**
 * 全局配置
 */
public class GlobalConfig {

    public static String uiType = "";

    public static final String CLOUD_ENV = "cloudEnv";

    ////////////////////////////////////////////////////////

    /**
     * 配置文件是否已经设置
     */
    public static boolean isSetCfg = false;

}
