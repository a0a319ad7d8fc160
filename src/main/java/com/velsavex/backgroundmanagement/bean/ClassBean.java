package com.velsavex.backgroundmanagement.bean;

import java.io.Serializable;

/**
 * A school class. selectedOr is the tick in the grade and class picker and starts false.
 */
public class ClassBean implements Serializable {

    /**
     * id : 3
     * name : 三班
     * grade_id : 1
     * department_id : 5
     * student_count : 40
     * teacher_id : 7
     * teacher_name : 王老师
     */

    private int id;
    private String name;
    private int grade_id;
    private String department_id;
    private int student_count;
    private int teacher_id;
    private String teacher_name;
    private boolean selectedOr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public int getStudent_count() {
        return student_count;
    }

    public void setStudent_count(int student_count) {
        this.student_count = student_count;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public boolean isSelectedOr() {
        return selectedOr;
    }

    public void setSelectedOr(boolean selectedOr) {
        this.selectedOr = selectedOr;
    }

    /**
     * Flips the tick. Calling it twice restores the original state.
     */
    public void toggle() {
        selectedOr = !selectedOr;
    }
}
