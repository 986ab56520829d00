/*
 * Lists login and logout phases, with error and unknown states.
 */
package com.bririfen.n1cloudlib.state;

public enum SrvmapLoginState {
	LOGIN,
	LOGINED,
	LOGIN_ERROR,
	LOGOUT,
	LOGOUTED,
	UNKNOW
}
