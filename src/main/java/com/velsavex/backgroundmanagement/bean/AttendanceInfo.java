/*
 * Holds one day's attendance row through plain getters and setters over eight String fields;
 * nothing is parsed or checked, so an unset value stays null.
 */
package com.velsavex.backgroundmanagement.bean;

/**
 * One day of an employee's attendance. Every value is kept as the text of the reply.
 */
public class AttendanceInfo {

    /**
     * date : 2020-05-06
     * weekday : 3
     * cometime : 08:55
     * leavetime : 18:02
     * latemin : 0
     * leavemin : 0
     * ontime : 09:00
     * offtime : 18:00
     */

    private String date;
    /**
     * Text such as "3", so compare it with equals or parse it; it is not an int here.
     */
    private String weekday;
    private String cometime;
    private String leavetime;
    /**
     * Text such as "0"; Integer.parseInt is needed before any sum, and it throws on null or blank
     * values.
     */
    private String latemin;
    private String leavemin;
    /**
     * Like cometime and leavetime, these are text such as "09:00", compared or parsed by the
     * caller.
     */
    private String ontime;
    private String offtime;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getCometime() {
        return cometime;
    }

    public void setCometime(String cometime) {
        this.cometime = cometime;
    }

    public String getLeavetime() {
        return leavetime;
    }

    public void setLeavetime(String leavetime) {
        this.leavetime = leavetime;
    }

    public String getLatemin() {
        return latemin;
    }

    public void setLatemin(String latemin) {
        this.latemin = latemin;
    }

    public String getLeavemin() {
        return leavemin;
    }

    public void setLeavemin(String leavemin) {
        this.leavemin = leavemin;
    }

    public void setOntime(String ontime) {
        this.ontime = ontime;
    }

    public void setOfftime(String offtime) {
        this.offtime = offtime;
    }
}
