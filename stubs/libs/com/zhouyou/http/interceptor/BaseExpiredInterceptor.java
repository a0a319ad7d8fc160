// Stand-in for RxEasyHttp's BaseExpiredInterceptor: lets a subclass spot an expired-session reply and answer it (e.g. re-login and resend).
package com.zhouyou.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseExpiredInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        String bodyString = body.string();
        response = response.newBuilder().body(ResponseBody.create(body.contentType(), bodyString)).build();
        if (isResponseExpired(response, bodyString)) {
            Response renewed = responseExpired(chain, bodyString);
            // A subclass that could not renew answers null: the caller then gets the first reply.
            if (renewed != null) {
                return renewed;
            }
        }
        return response;
    }

    /** Whether this reply says the session has expired. */
    public abstract boolean isResponseExpired(Response response, String bodyString);

    /** Called for an expired reply; returns the reply to hand on in its place. */
    public abstract Response responseExpired(Chain chain, String bodyString);
}
