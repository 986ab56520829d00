/*
 * A method annotation kept at run time, which carries one required NetType. Because it is retained
 * at run time, its value can be read through reflection while the app is running.
 */
package com.selrenex.common.netlisterner.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 网络状态监听
 */

@Target(ElementType.METHOD)  //注解的作用目标 Target
@Retention(RetentionPolicy.RUNTIME)  //注解的保留位置 Retention
public @interface Network {

    NetType netType(); //表示网络连接的类型
}
