// Stand-in for OkGo's PutRequest: a PUT with a JSON body (upJson) or a form body of its params.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class PutRequest<T> extends Request<T, PutRequest<T>> {
    public PutRequest(String url) {
        super("PUT", url);
    }
}
