// Stand-in for RxEasyHttp's GetRequest: a GET whose params go into the query string.
package com.zhouyou.http.request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super("GET", url);
    }
}
