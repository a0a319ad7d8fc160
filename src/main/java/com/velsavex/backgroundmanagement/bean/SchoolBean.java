/*
 * Mutable set of school counts for students, teachers, parents, classes, grades and offices, each
 * a private int with a plain getter and setter.
 */
package com.velsavex.backgroundmanagement.bean;

public class SchoolBean {

    /**
     * stu_all : 27
     * stu_registed : 9
     * stu_unregisted : 18
     * tea_all : 3
     * tea_registed : 2
     * tea_unregisted : 1
     * parent_all : 22
     * class_all : 4
     * grade_all : 1
     * office_all : 1
     */

    private int stu_all;
    private int stu_registed;
    private int stu_unregisted;
    private int tea_all;
    private int tea_registed;
    private int tea_unregisted;
    /**
     * parent_all, class_all, grade_all and office_all have no registered and unregistered split.
     * All counts default to 0 when unset.
     */
    private int parent_all;
    private int class_all;
    private int grade_all;
    private int office_all;

    public int getStu_all() {
        return stu_all;
    }

    public void setStu_all(int stu_all) {
        this.stu_all = stu_all;
    }

    public int getStu_registed() {
        return stu_registed;
    }

    public void setStu_registed(int stu_registed) {
        this.stu_registed = stu_registed;
    }

    public int getStu_unregisted() {
        return stu_unregisted;
    }

    public void setStu_unregisted(int stu_unregisted) {
        this.stu_unregisted = stu_unregisted;
    }

    public int getTea_all() {
        return tea_all;
    }

    public void setTea_all(int tea_all) {
        this.tea_all = tea_all;
    }

    public int getTea_registed() {
        return tea_registed;
    }

    public void setTea_registed(int tea_registed) {
        this.tea_registed = tea_registed;
    }

    public int getTea_unregisted() {
        return tea_unregisted;
    }

    public void setTea_unregisted(int tea_unregisted) {
        this.tea_unregisted = tea_unregisted;
    }

    public int getParent_all() {
        return parent_all;
    }

    public void setParent_all(int parent_all) {
        this.parent_all = parent_all;
    }

    public int getClass_all() {
        return class_all;
    }

    public void setClass_all(int class_all) {
        this.class_all = class_all;
    }

    public int getGrade_all() {
        return grade_all;
    }

    public void setGrade_all(int grade_all) {
        this.grade_all = grade_all;
    }

    public int getOffice_all() {
        return office_all;
    }

    public void setOffice_all(int office_all) {
        this.office_all = office_all;
    }
}
