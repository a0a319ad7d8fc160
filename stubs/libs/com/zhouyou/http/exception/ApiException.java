// Stand-in for RxEasyHttp's ApiException: the failure of a request (HTTP code and HttpException cause, or a network error).
package com.zhouyou.http.exception;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class ApiException extends Exception {
    /** Code of a failure that has no HTTP status (network, parsing, other). */
    public static final int UNKNOWN = -1;
    public static final int PARSE_ERROR = -2;

    private final int code;

    public ApiException(Throwable cause, int code) {
        super(messageOf(cause), cause);
        this.code = code;
    }

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The message to show for this failure. */
    public String getDisplayMessage() {
        return getMessage();
    }

    /** Wraps any failure of a request; an ApiException passes through as it is. */
    public static ApiException handleException(Throwable t) {
        if (t instanceof ApiException) {
            return (ApiException) t;
        }
        if (t instanceof HttpException) {
            return new ApiException(t, ((HttpException) t).code());
        }
        return new ApiException(t, UNKNOWN);
    }

    private static String messageOf(Throwable t) {
        if (t instanceof UnknownHostException) {
            return "无法解析该域名";
        }
        if (t instanceof SocketTimeoutException) {
            return "连接超时";
        }
        if (t instanceof ConnectException) {
            return "连接失败";
        }
        return t.getMessage() != null ? t.getMessage() : t.toString();
    }
}
