// Stand-in for RxEasyHttp's DeleteRequest: a DELETE whose params go into the query string, with an optional JSON body.
package com.zhouyou.http.request;

public class DeleteRequest extends BaseRequest<DeleteRequest> {
    public DeleteRequest(String url) {
        super("DELETE", url);
    }
}
