/*
 * Holds one company attendance setting as plain fields, each with a getter and setter that do no
 * checks or conversion. The clock times, mode, status and settime stay strings exactly as set, and
 * the weekday choice is kept in a separate Weekday object.
 */
package com.velsavex.backgroundmanagement.bean;

import java.util.List;

public class CompanyAttendSettingBean {


    /**
     * mode : 0
     * work_time : 08:30
     * off_time : 14:00
     * s_punch_work_time : 00:00
     * e_punch_work_time : 10:29
     * s_punch_off_time : 12:31
     * e_punch_off_time : 23:59
     * s_break_time : null
     * e_break_time : null
     * weekday : {"mon":false,"tue":false,"wed":true,"thu":false,"fri":false,"sat":false,"sun":true}
     * status : on
     * settime : 1576679274
     * punch_data : []
     * no_punch_data : []
     * work_devices : ["11111111a0a0b007","11111111a0a0b005","11111111a0a0b006"]
     * off_devices : ["11111111a0a0b007","11111111a0a0b005","11111111a0a0b006"]
     */

    private String email;
    /**
     * Stored as text; any meaning of its values is decided by the code that reads it.
     */
    private String mode;
    /**
     * The work and off times and the four punch window bounds below are not parsed or compared
     * here, so nothing keeps a start before its end.
     */
    private String work_time;
    private String off_time;
    private String s_punch_work_time;
    private String e_punch_work_time;
    private String s_punch_off_time;
    private String e_punch_off_time;
    /**
     * Break bounds can be left null; nothing here fills in a default.
     */
    private String s_break_time;
    private String e_break_time;
    private Weekday weekday;
    private String status;
    /**
     * Kept as a String, so callers convert it before any arithmetic.
     */
    private String settime;
    /**
     * The four lists are null until set, so an empty list and an unset list are different states.
     */
    private List<String> punch_data;
    private List<String> no_punch_data;
    private List<String> work_devices;
    private List<String> off_devices;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getWork_time() {
        return work_time;
    }

    public void setWork_time(String work_time) {
        this.work_time = work_time;
    }

    public String getOff_time() {
        return off_time;
    }

    public void setOff_time(String off_time) {
        this.off_time = off_time;
    }

    public String getS_punch_work_time() {
        return s_punch_work_time;
    }

    public void setS_punch_work_time(String s_punch_work_time) {
        this.s_punch_work_time = s_punch_work_time;
    }

    public String getE_punch_work_time() {
        return e_punch_work_time;
    }

    public void setE_punch_work_time(String e_punch_work_time) {
        this.e_punch_work_time = e_punch_work_time;
    }

    public String getS_punch_off_time() {
        return s_punch_off_time;
    }

    public void setS_punch_off_time(String s_punch_off_time) {
        this.s_punch_off_time = s_punch_off_time;
    }

    public String getE_punch_off_time() {
        return e_punch_off_time;
    }

    public void setE_punch_off_time(String e_punch_off_time) {
        this.e_punch_off_time = e_punch_off_time;
    }

    public String getS_break_time() {
        return s_break_time;
    }

    public void setS_break_time(String s_break_time) {
        this.s_break_time = s_break_time;
    }

    public String getE_break_time() {
        return e_break_time;
    }

    public void setE_break_time(String e_break_time) {
        this.e_break_time = e_break_time;
    }

    /**
     * Returns the stored Weekday reference, so edits made through it change this setting.
     */
    public Weekday getWeekday() {
        return weekday;
    }

    public void setWeekday(Weekday weekday) {
        this.weekday = weekday;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSettime() {
        return settime;
    }

    public void setSettime(String settime) {
        this.settime = settime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this bean.
     */
    public List<String> getPunch_data() {
        return punch_data;
    }

    /**
     * Keeps the caller's list by reference; later changes by the caller show up here too.
     */
    public void setPunch_data(List<String> punch_data) {
        this.punch_data = punch_data;
    }

    public List<String> getNo_punch_data() {
        return no_punch_data;
    }

    public void setNo_punch_data(List<String> no_punch_data) {
        this.no_punch_data = no_punch_data;
    }

    /**
     * Work and off device lists are independent; nothing here requires them to differ or to match.
     */
    public List<String> getWork_devices() {
        return work_devices;
    }

    public void setWork_devices(List<String> work_devices) {
        this.work_devices = work_devices;
    }

    public List<String> getOff_devices() {
        return off_devices;
    }

    public void setOff_devices(List<String> off_devices) {
        this.off_devices = off_devices;
    }

}
