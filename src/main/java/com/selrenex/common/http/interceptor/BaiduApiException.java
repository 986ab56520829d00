/*
 * Same code and message as ApiException; only its type sets it apart.
 */
package com.selrenex.common.http.interceptor;

import com.selrenex.common.http.ApiException;

public class BaiduApiException extends ApiException {
    public BaiduApiException(String code, String msg) {
        super(code, msg);
    }
}
