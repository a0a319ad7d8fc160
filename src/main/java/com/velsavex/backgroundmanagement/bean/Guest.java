/*
 * Holds one visitor row with no logic of its own: each setter stores what it is given, and a field
 * never set stays null, or false for outdated.
 */
package com.velsavex.backgroundmanagement.bean;

/**
 * A visitor of a property platform. outdated marks a visit whose time is over; the presenter sets it per list.
 */
public class Guest {

    /**
     * personid : x13611245
     * name : 李四
     * phoneNum : 13800000000
     * imgurl : a.png
     * imgtimestamp : 1589539072293
     * intervieweename : 张三
     * department : 研发部
     * starttime : 2020-05-15 16:00
     */

    private String personid;
    private String name;
    /**
     * The visitor's phone, while department, as the sample shows, belongs to the person visited,
     * next to intervieweename.
     */
    private String phoneNum;
    private String imgurl;
    private String imgtimestamp;
    private String intervieweename;
    private String department;
    /**
     * Held as text in the sample form 2020-05-15 16:00, with minutes but no seconds, and nothing
     * here compares it with the clock.
     */
    private String starttime;
    /**
     * Not worked out from starttime in this class; it changes only through setOutdated.
     */
    private boolean outdated;

    public void setPersonid(String personid) {
        this.personid = personid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    /**
     * Kept as the given string and not turned into a number here.
     */
    public void setImgtimestamp(String imgtimestamp) {
        this.imgtimestamp = imgtimestamp;
    }

    public String getIntervieweename() {
        return intervieweename;
    }

    public void setIntervieweename(String intervieweename) {
        this.intervieweename = intervieweename;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getStarttime() {
        return starttime;
    }

    public boolean isOutdated() {
        return outdated;
    }

    public void setOutdated(boolean outdated) {
        this.outdated = outdated;
    }
}
