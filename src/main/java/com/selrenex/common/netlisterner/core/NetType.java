/*
 * Enumerates the network type values that listeners and the Network annotation use.
 */
package com.selrenex.common.netlisterner.core;

/**
* 网络类型
*/
public enum NetType {
    AUTO, WIFI, CMNET, CMWAP,NONE

}
