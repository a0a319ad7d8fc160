package com.velsavex.backgroundmanagement.bean;

import java.io.Serializable;

/**
 * A school office (a teachers' department) and the number of teachers in it. Passed in the "officeBean" extra.
 */
public class OfficeBean implements Serializable {

    /**
     * id : 2
     * name : 语文组
     * teacher_count : 6
     */

    private int id;
    private String name;
    private int teacher_count;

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

    public int getTeacher_count() {
        return teacher_count;
    }

    public void setTeacher_count(int teacher_count) {
        this.teacher_count = teacher_count;
    }
}
