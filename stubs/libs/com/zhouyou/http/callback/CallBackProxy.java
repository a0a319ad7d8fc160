// Stand-in for RxEasyHttp's CallBackProxy: parses the reply into an ApiResult subtype and hands its data to the wrapped callback.
package com.zhouyou.http.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Create it as an anonymous subclass ({@code new CallBackProxy<BaseResult2<String>, String>(cb) {}})
 * so that T and R can be read back at run time.
 */
public abstract class CallBackProxy<T extends ApiResult<R>, R> extends SimpleCallBack<String> {
    private final SimpleCallBack<R> callBack;

    public CallBackProxy(SimpleCallBack<R> callBack) {
        this.callBack = callBack;
    }

    @Override
    public final void onError(ApiException e) {
        callBack.onError(e);
    }

    /** Gets the raw body; String data gets it whole, else data of an ok result goes on and anything else becomes onError. */
    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(String body) {
        T result;
        Type resultType = ApiResult.class;
        Type dataType = String.class;
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
            resultType = args[0];
            dataType = args[1];
        }
        if (dataType == String.class) {
            // The callers that take String data parse the whole reply themselves, its status included.
            callBack.onSuccess((R) body);
            return;
        }
        try {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            JsonElement data = json.remove("data");
            Gson gson = new Gson();
            result = gson.fromJson(json, resultType);
            if (data != null && !data.isJsonNull()) {
                if (dataType == String.class) {
                    result.setData((R) (data.isJsonPrimitive() ? data.getAsString() : data.toString()));
                } else {
                    result.setData((R) gson.fromJson(data, dataType));
                }
            }
        } catch (RuntimeException e) {
            callBack.onError(new ApiException(e, ApiException.PARSE_ERROR));
            return;
        }
        if (result.isOk()) {
            callBack.onSuccess(result.getData());
        } else {
            callBack.onError(new ApiException(result.getMsg(), result.getCode()));
        }
    }
}
