package com.valderix.n1cloudlib.state;

/**
 * @description n1服务器登录状态
 **/
public enum SrvmapLoginState {
    /**
     * 登陆
     */
    LOGIN,
    /**
     * 已登陆
     */
    LOGINED,
    /**
     * 登陆失败
     */
    LOGIN_ERROR,
    /**
     * 注销类型
     */
    LOGOUT,
    /**
     * 已注销
     */
    LOGOUTED,
    /**
     * 未知类型
     */
    UNKNOW

}
