/*
 * Holds one person's attendance summary: identity, department, present and absent day counts,
 * worked hours, and counts of late arrivals, early leaves and missed sign-ins, each with a plain
 * getter and setter.
 */
package com.velsavex.backgroundmanagement.bean;

import java.io.Serializable;

/**
 * Serializable, so an instance can be written with Java object serialization; its fields are all
 * strings, ints or a double.
 */
public class CompanyAttendanceInfoBean implements Serializable {


    /**
     * personid : 633af4cb5c0f34008e9ccf9f
     * name : 测试001
     * department : L1-C1-D1
     * present_day_count : 0
     * absent_day_count : 1
     * working_time_hours : 0
     * work_late_count : 0
     * off_early_count : 0
     * sign_miss_count : 0
     */

    private String personid;
    /**
     * Name and department are plain text with no lookup or check.
     */
    private String name;
    private String department;
    /**
     * Counts are ints starting at 0, so a count that was never set reads the same as a real zero.
     */
    private int present_day_count;
    private int absent_day_count;
    /**
     * A double, so fractional hours are kept here, unlike the int hours in
     * CompanyAttendanceInfoDetailBean.
     */
    private double working_time_hours;
    private int work_late_count;
    private int off_early_count;
    private int sign_miss_count;

    public String getPersonid() {
        return personid;
    }

    public void setPersonid(String personid) {
        this.personid = personid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public int getPresent_day_count() {
        return present_day_count;
    }

    public void setPresent_day_count(int present_day_count) {
        this.present_day_count = present_day_count;
    }

    public int getAbsent_day_count() {
        return absent_day_count;
    }

    public void setAbsent_day_count(int absent_day_count) {
        this.absent_day_count = absent_day_count;
    }

    public double getWorking_time_hours() {
        return working_time_hours;
    }

    public void setWorking_time_hours(double working_time_hours) {
        this.working_time_hours = working_time_hours;
    }

    public int getWork_late_count() {
        return work_late_count;
    }

    public void setWork_late_count(int work_late_count) {
        this.work_late_count = work_late_count;
    }

    public int getOff_early_count() {
        return off_early_count;
    }

    public void setOff_early_count(int off_early_count) {
        this.off_early_count = off_early_count;
    }

    public int getSign_miss_count() {
        return sign_miss_count;
    }

    public void setSign_miss_count(int sign_miss_count) {
        this.sign_miss_count = sign_miss_count;
    }

}
