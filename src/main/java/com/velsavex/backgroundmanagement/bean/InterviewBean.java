package com.velsavex.backgroundmanagement.bean;

/**
 * A visit record offered for choice: the visitor, the person visited and that person's department.
 */
public class InterviewBean {

    /**
     * name : 李四
     * intervieweename : 张三
     * department : 研发部
     */

    private String name;
    private String intervieweename;
    private String department;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
