// Stand-in for OkGo's PostRequest: a POST with a JSON body (upJson) or a form body of its params.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super("POST", url);
    }
}
