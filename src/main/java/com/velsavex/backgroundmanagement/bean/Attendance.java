package com.velsavex.backgroundmanagement.bean;

import java.util.List;

/**
 * One employee's attendance for the queried month, with a detail row per day. Filled by hand from the reply;
 * the counts default to 0 when the reply leaves them out.
 */
public class Attendance {

    /**
     * name : 张三
     * department : 研发部
     * normalday : 20
     * late : 1
     * leave : 0
     * lackcard : 1
     * absence : 0
     */

    private String name;
    private String department;
    private int normalday;
    private int late;
    private int leave;
    private int lackcard;
    private int absence;
    private List<AttendanceInfo> attendanceInfos;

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

    public void setNormalday(int normalday) {
        this.normalday = normalday;
    }

    public int getLate() {
        return late;
    }

    public void setLate(int late) {
        this.late = late;
    }

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    public int getLackcard() {
        return lackcard;
    }

    public void setLackcard(int lackcard) {
        this.lackcard = lackcard;
    }

    public void setAbsence(int absence) {
        this.absence = absence;
    }

    public List<AttendanceInfo> getAttendanceInfos() {
        return attendanceInfos;
    }

    public void setAttendanceInfos(List<AttendanceInfo> attendanceInfos) {
        this.attendanceInfos = attendanceInfos;
    }
}
