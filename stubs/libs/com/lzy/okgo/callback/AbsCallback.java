// Stand-in for OkGo's AbsCallback: the shared base of StringCallback and FileCallback.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

@SuppressWarnings("rawtypes")
public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        Log.w("OkGo", "request failed: " + response);
    }

    public void onFinish() {
    }

    /** Turns the reply into the body type; runs off the main thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
