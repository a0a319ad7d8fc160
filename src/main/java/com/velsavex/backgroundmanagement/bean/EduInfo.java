/*
 * Holds int counts of registered and unregistered logis, stu and tea, plus data, total and
 * laterReturn. Each field has a plain getter and setter.
 */
package com.velsavex.backgroundmanagement.bean;

public class EduInfo {
    /**
     * data : 100
     * logis_registed : 100
     * logis_un_registed : 100
     * stu_registed : 100
     * stu_un_registed : 100
     * tea_registed : 100
     * tea_un_registed : 100
     * total : 100
     */

    private int data;
    private int logisRegisted;
    private int logisUnRegisted;
    private int stuRegisted;
    private int stuUnRegisted;
    private int teaRegisted;
    private int teaUnRegisted;
    /**
     * total is stored as set, not summed from the other counts, so it can disagree with them.
     */
    private int total;
    /**
     * Like every field here, laterReturn reads 0 until set, so a missing value looks like a zero
     * count.
     */
    private int laterReturn;

    public int getLaterReturn() {
        return laterReturn;
    }

    public void setLaterReturn(int laterReturn) {
        this.laterReturn = laterReturn;
    }

    /**
     * data is a separate int with no link to the other counts in this class.
     */
    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public int getLogisRegisted() {
        return logisRegisted;
    }

    public void setLogisRegisted(int logisRegisted) {
        this.logisRegisted = logisRegisted;
    }

    public int getLogisUnRegisted() {
        return logisUnRegisted;
    }

    public void setLogisUnRegisted(int logisUnRegisted) {
        this.logisUnRegisted = logisUnRegisted;
    }

    public int getStuRegisted() {
        return stuRegisted;
    }

    public void setStuRegisted(int stuRegisted) {
        this.stuRegisted = stuRegisted;
    }

    public int getStuUnRegisted() {
        return stuUnRegisted;
    }

    public void setStuUnRegisted(int stuUnRegisted) {
        this.stuUnRegisted = stuUnRegisted;
    }

    public int getTeaRegisted() {
        return teaRegisted;
    }

    public void setTeaRegisted(int teaRegisted) {
        this.teaRegisted = teaRegisted;
    }

    public int getTeaUnRegisted() {
        return teaUnRegisted;
    }

    public void setTeaUnRegisted(int teaUnRegisted) {
        this.teaUnRegisted = teaUnRegisted;
    }

    /**
     * Returns the stored total; callers who want a sum of the group counts must add the fields
     * themselves.
     */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
