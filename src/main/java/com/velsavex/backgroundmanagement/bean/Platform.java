package com.velsavex.backgroundmanagement.bean;

import java.io.Serializable;

/**
 * A platform (background) of the account, as the platform list returns it, passed in the "platform" extra.
 * type is the platform kind; dg, rental and zt are the reply's IsDg, IsRental and IsZhongTie.
 */
public class Platform implements Serializable {

    /**
     * Name : 某某小区
     * Email : 123@qq.com
     * GroupID : 60c2545e...
     * Type : 1
     * IsSub : false
     * GroupAddr : ...
     * Avatar : a.png
     * IsDg : false
     * OpenReceiveVisitor : true
     * IsRental : false
     * IsZhongTie : false
     * Permission : ...
     */

    private String platformName;
    private String email;
    private String groupID;
    private String type;
    private boolean sub;
    private String groupAddr;
    private String avater;
    private boolean dg;
    private boolean openReceiveVisitor;
    private boolean rental;
    private boolean zt;
    private String permission;

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSub(boolean sub) {
        this.sub = sub;
    }

    public String getGroupAddr() {
        return groupAddr;
    }

    public void setGroupAddr(String groupAddr) {
        this.groupAddr = groupAddr;
    }

    public String getAvater() {
        return avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public boolean isDg() {
        return dg;
    }

    public void setDg(boolean dg) {
        this.dg = dg;
    }

    public boolean isOpenReceiveVisitor() {
        return openReceiveVisitor;
    }

    public void setOpenReceiveVisitor(boolean openReceiveVisitor) {
        this.openReceiveVisitor = openReceiveVisitor;
    }

    public boolean isRental() {
        return rental;
    }

    public void setRental(boolean rental) {
        this.rental = rental;
    }

    public boolean isZt() {
        return zt;
    }

    public void setZt(boolean zt) {
        this.zt = zt;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}
