package com.velsavex.backgroundmanagement.bean;

/**
 * EventBus event posted when the user logs out; the subscribers act when message is "logout".
 */
public class LogoutEvent {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
