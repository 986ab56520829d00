/*
 * Holds the broadcast action string that Android sends when network connectivity changes.
 */
package com.selrenex.common.netlisterner;

/**
* 系统没有给出的一些常量
*/
public class Constants {
   public static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
}
