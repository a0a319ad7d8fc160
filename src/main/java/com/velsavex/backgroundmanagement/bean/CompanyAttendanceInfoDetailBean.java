/*
 * Holds one day's attendance detail: the date, sign-in and sign-off times with their status codes,
 * worked hours, and the late and early amounts. All are plain fields with getters and setters.
 */
package com.velsavex.backgroundmanagement.bean;

/**
 * Not Serializable, unlike CompanyAttendanceInfoBean.
 */
public class CompanyAttendanceInfoDetailBean {


    /**
     * attendance_date : 2023-09-26
     * sign_work_time : 09:42
     * sign_work_status : 2
     * sign_off_time : 13:25
     * sign_off_status : 2
     * working_time_hours : 3
     * work_late_time : 72
     * off_early_time : 35
     */

    private String attendance_date;
    /**
     * Times and the date stay strings; nothing here parses them or checks their order.
     */
    private String sign_work_time;
    /**
     * Status codes are raw ints whose meanings are set by the callers, not by this class.
     */
    private int sign_work_status;
    private String sign_off_time;
    private int sign_off_status;
    /**
     * Whole hours only: unlike the summary bean's double, a fraction cannot be stored here.
     */
    private int working_time_hours;
    /**
     * Late and early amounts are ints, and both read 0 when never set.
     */
    private int work_late_time;
    private int off_early_time;

    public String getAttendance_date() {
        return attendance_date;
    }

    public void setAttendance_date(String attendance_date) {
        this.attendance_date = attendance_date;
    }

    public String getSign_work_time() {
        return sign_work_time;
    }

    public void setSign_work_time(String sign_work_time) {
        this.sign_work_time = sign_work_time;
    }

    public int getSign_work_status() {
        return sign_work_status;
    }

    public void setSign_work_status(int sign_work_status) {
        this.sign_work_status = sign_work_status;
    }

    public String getSign_off_time() {
        return sign_off_time;
    }

    public void setSign_off_time(String sign_off_time) {
        this.sign_off_time = sign_off_time;
    }

    public int getSign_off_status() {
        return sign_off_status;
    }

    public void setSign_off_status(int sign_off_status) {
        this.sign_off_status = sign_off_status;
    }

    public int getWorking_time_hours() {
        return working_time_hours;
    }

    public void setWorking_time_hours(int working_time_hours) {
        this.working_time_hours = working_time_hours;
    }

    public int getWork_late_time() {
        return work_late_time;
    }

    public void setWork_late_time(int work_late_time) {
        this.work_late_time = work_late_time;
    }

    public int getOff_early_time() {
        return off_early_time;
    }

    public void setOff_early_time(int off_early_time) {
        this.off_early_time = off_early_time;
    }

}
