// Stand-in for RxEasyHttp's PutRequest: a PUT with a JSON body (upJson) or a form body of its params.
package com.zhouyou.http.request;

public class PutRequest extends BaseRequest<PutRequest> {
    public PutRequest(String url) {
        super("PUT", url);
    }
}
