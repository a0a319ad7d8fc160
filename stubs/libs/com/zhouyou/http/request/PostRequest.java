// Stand-in for RxEasyHttp's PostRequest: a POST with a JSON body (upJson) or a form body of its params.
package com.zhouyou.http.request;

public class PostRequest extends BaseRequest<PostRequest> {
    public PostRequest(String url) {
        super("POST", url);
    }
}
