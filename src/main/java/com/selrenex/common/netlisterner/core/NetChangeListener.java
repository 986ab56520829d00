/*
 * A callback pair: onConnect receives the new NetType, and onDisConnect takes no argument.
 */
package com.selrenex.common.netlisterner.core;

/**
* 网络状态监听，观察者
*/
public interface NetChangeListener {
   void onConnect(NetType type);
   void onDisConnect();
}
