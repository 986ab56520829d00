package com.bririfen.n1cloudlib.config;

/**
 * The signed-in user and the box, as the JS pages last gave them.
 */
public class N1CloudInfo {
    /**
     * These start empty rather than null. Being static, they hold one user and one box for the
     * whole process.
     */
    public static String userName = "";
    public static String token = "";
    public static String boxJid = "";
    /**
     * The box's LAN address, used when AppConfig.isLAN is set.
     */
    public static String currentIp = "";
    /**
     * Result of the last link start; 0 is success.
     */
    public static int LINK_SRV_START = -1;
}
