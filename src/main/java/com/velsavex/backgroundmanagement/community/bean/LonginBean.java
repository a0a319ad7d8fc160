package com.velsavex.backgroundmanagement.community.bean;

/**
 * Body of POST raccount/jlogin that MyTokenInterceptor sends to get a fresh token.
 */
public class LonginBean {

    /**
     * name : 123@qq.com
     * password : 123456
     */

    private String name;
    private String password;

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
