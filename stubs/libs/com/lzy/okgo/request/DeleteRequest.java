// Stand-in for OkGo's DeleteRequest: a DELETE whose params go into the query string, with an optional JSON body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class DeleteRequest<T> extends Request<T, DeleteRequest<T>> {
    public DeleteRequest(String url) {
        super("DELETE", url);
    }
}
