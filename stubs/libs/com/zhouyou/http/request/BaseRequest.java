// Stand-in for RxEasyHttp's BaseRequest: builds the OkHttp request, sends it and reports to a SimpleCallBack.
package com.zhouyou.http.request;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Every request goes straight to the network with only its own headers and params; there is no
 * cache mode and nothing like the library's common headers and params.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final String method;
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<Interceptor> interceptors = new ArrayList<>();
    private String json;
    private boolean sync;
    private int retryCount;

    protected BaseRequest(String method, String url) {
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

    public R addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return (R) this;
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    /** true: send on the calling thread and call back on it before execute returns. */
    public R syncRequest(boolean sync) {
        this.sync = sync;
        return (R) this;
    }

    /** Extra attempts after a network (IO) failure. */
    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    /**
     * Sends the request. A 2xx body goes to onSuccess; a non-2xx reply goes to onError with an
     * HttpException cause carrying the error body; a network failure goes to onError too.
     * Asynchronous requests run on Schedulers.io() and call back on the main thread; disposing
     * the returned Disposable stops the callback.
     */
    public Disposable execute(final SimpleCallBack<String> callBack) {
        if (sync) {
            String body;
            try {
                body = send();
            } catch (Throwable t) {
                callBack.onError(ApiException.handleException(t));
                return Disposables.disposed();
            }
            callBack.onSuccess(body);
            return Disposables.disposed();
        }
        return Observable.<String>create(emitter -> {
            try {
                emitter.onNext(send());
                emitter.onComplete();
            } catch (Throwable t) {
                emitter.tryOnError(t);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String body) {
                        callBack.onSuccess(body);
                    }

                    @Override
                    public void onError(Throwable t) {
                        callBack.onError(ApiException.handleException(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private String send() throws Exception {
        Request request = buildRequest();
        OkHttpClient client = EasyHttp.getOkHttpClient();
        if (!interceptors.isEmpty()) {
            OkHttpClient.Builder builder = client.newBuilder();
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            client = builder.build();
        }
        IOException failure = null;
        // Each retry follows the failed attempt at once, where the library waits a retry delay
        // between attempts.
        for (int attempt = 0; attempt <= retryCount; attempt++) {
            try (Response response = client.newCall(request).execute()) {
                ResponseBody responseBody = response.body();
                String body = responseBody == null ? "" : responseBody.string();
                if (response.isSuccessful()) {
                    return body;
                }
                MediaType type = responseBody == null ? null : responseBody.contentType();
                retrofit2.Response<?> error = retrofit2.Response.error(ResponseBody.create(type, body), response);
                throw new ApiException(new HttpException(error), response.code());
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }

    private Request buildRequest() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(fullUrl()).newBuilder();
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
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).method(method, body);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue() == null ? "" : header.getValue());
        }
        return builder.build();
    }

    /** An absolute URL is used as is; a relative path (trimmed) is joined to the base URL. */
    private String fullUrl() {
        String path = url == null ? "" : url.trim();
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String base = EasyHttp.getBaseUrl();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return path.startsWith("/") ? base + path : base + "/" + path;
    }
}
