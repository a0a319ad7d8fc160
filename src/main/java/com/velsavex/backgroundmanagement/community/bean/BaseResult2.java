/*
 * Extends ApiResult so that getMsg and setMsg read and write this class's own message field
 * instead of whatever the parent stores.
 */
package com.velsavex.backgroundmanagement.community.bean;

import com.zhouyou.http.model.ApiResult;

public class BaseResult2<T> extends ApiResult<T> {

    private String message;

    @Override
    public String getMsg() {
        return message;
    }

    @Override
    public void setMsg(String message) {
        this.message = message;
    }

}
