// Stand-in for OkGo's Response: the converted body plus the raw OkHttp reply (both may be null on failure).
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;
    private final okhttp3.Response rawResponse;
    private final Throwable exception;

    public Response(T body, okhttp3.Response rawResponse, Throwable exception) {
        this.body = body;
        this.rawResponse = rawResponse;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }

    @Override
    public String toString() {
        return "Response{raw=" + rawResponse + ", body=" + body
                + (exception == null ? "" : ", exception=" + exception) + "}";
    }
}
