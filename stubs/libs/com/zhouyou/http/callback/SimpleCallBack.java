// Stand-in for RxEasyHttp's SimpleCallBack: receives the reply of an EasyHttp request.
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

public abstract class SimpleCallBack<T> {
    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
