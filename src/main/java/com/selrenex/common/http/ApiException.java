package com.selrenex.common.http;

/**
 * A failed request or a body whose status field says so: the code and its message.
 */
public class ApiException extends Exception {
    private final String code;
    private final String msg;

    /**
     * The code is text, for example "404" for an HTTP status, so HTTP and body codes share one
     * field.
     */
    public ApiException(String code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
