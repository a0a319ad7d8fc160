// Stand-in for OkGo's base Request: builds the OkHttp request, sends it and reports to a callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final String method;
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private String json;
    // Starts at 0 here, so nothing is retried unless set; OkGo otherwise starts each request from
    // its global default of 3.
    private int retryCount;
    private Object tag;

    protected Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    public R upJson(JSONObject json) {
        return upJson(json.toString());
    }

    /** Marks the request so that {@link OkGo#cancelTag} can cancel it. */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Extra attempts after a network (IO) failure. */
    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    /**
     * Sends the request in the background and calls back on the main thread: onStart, then
     * onSuccess (any status except 404 and 5xx, with the converted body) or onError (404, 5xx,
     * network or conversion failure, with a null body), then onFinish. A request cancelled by its tag
     * reports nothing.
     */
    public void execute(AbsCallback<?> callback) {
        final AbsCallback<Object> cb = (AbsCallback<Object>) callback;
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> cb.onStart((Request) this));
        okhttp3.Request request;
        try {
            request = buildRequest();
        } catch (RuntimeException e) {
            deliver(main, cb, new Response<>(null, null, e), false);
            return;
        }
        OkGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            private int attempts;

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return; // cancelled through its tag: nothing is reported
                // Any IOException is retried here; OkGo retries only after a
                // SocketTimeoutException.
                if (attempts++ < retryCount && !call.isCanceled()) {
                    call.clone().enqueue(this);
                    return;
                }
                deliver(main, cb, new Response<>(null, null, e), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try {
                    int code = raw.code();
                    if (code == 404 || code >= 500) {
                        Exception e = new IOException("HTTP " + code + " " + raw.message());
                        deliver(main, cb, new Response<>(null, raw, e), false);
                        return;
                    }
                    Object body = cb.convertResponse(raw);
                    deliver(main, cb, new Response<>(body, raw, null), true);
                } catch (Throwable t) {
                    deliver(main, cb, new Response<>(null, raw, t), false);
                } finally {
                    raw.close();
                }
            }
        });
    }

    private static void deliver(Handler main, AbsCallback<Object> cb, Response<Object> response, boolean ok) {
        main.post(() -> {
            if (ok) {
                cb.onSuccess(response);
            } else {
                cb.onError(response);
            }
            cb.onFinish();
        });
    }

    private okhttp3.Request buildRequest() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url.trim()).newBuilder();
        RequestBody body = null;
        if (json != null) {
            body = RequestBody.create(JSON, json);
        }
        if (body == null && ("POST".equals(method) || "PUT".equals(method))) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            body = form.build();
        } else {
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(urlBuilder.build()).method(method, body).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue() == null ? "" : header.getValue());
        }
        return builder.build();
    }
}
