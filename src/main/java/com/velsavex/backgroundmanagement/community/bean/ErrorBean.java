package com.velsavex.backgroundmanagement.community.bean;

/**
 * Gson view of any reply: MyTokenInterceptor reads status from every body ("127" is an expired token),
 * and error bodies give status and message. status stays a String, so a numeric status is read as text.
 */
public class ErrorBean {

    /**
     * status : 127
     * message : token expired
     */

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
