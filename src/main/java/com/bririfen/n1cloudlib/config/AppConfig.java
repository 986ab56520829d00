package com.bririfen.n1cloudlib.config;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * Process-wide settings of the relay mapping and the transfers.
 */
public class AppConfig {
    /**
     * True when the box is on the same LAN; tasks then go straight to N1CloudInfo.currentIp.
     */
    public static boolean isLAN = false;
    /**
     * The box's mount folder, set by setNetInfo.
     */
    public static String mntDir = "";
    /**
     * Time to live passed to the relay login.
     */
    public static int TTL = 60;
    /**
     * Milliseconds TransmitControl waits after a task fails to start.
     */
    public static long MFTP_INTERVAL = 1000;
    /**
     * The local port the next link mapping gets; it moves up by one for each new box.
     */
    public static int LINK_LOCAL_PORT = 40000;
    /**
     * boxJid to the local port of its link mapping.
     */
    public static Map<String, Integer> srvStartLinkMap = new ConcurrentHashMap<>();
}
