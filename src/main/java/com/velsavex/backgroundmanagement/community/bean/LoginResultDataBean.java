/*
 * Holds the fields of a login result: expiry, group id, message, page type, status, a numeric sub
 * id and a token, each with a plain getter and setter.
 */
package com.velsavex.backgroundmanagement.community.bean;

public class LoginResultDataBean {
    /**
     * expire is kept as text; this class neither parses it nor checks it against the clock.
     */
    private String expire;
    private String groupid;
    private String message;
    private String pagetype;
    private String status;
    /**
     * subid is the only int field, so it reads 0 rather than null when never set.
     */
    private int subid;
    private String token;

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getExpire() {
        return expire;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setPagetype(String pagetype) {
        this.pagetype = pagetype;
    }

    public String getPagetype() {
        return pagetype;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setSubid(int subid) {
        this.subid = subid;
    }

    public int getSubid() {
        return subid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
