package com.velsavex.backgroundmanagement.bean;

import java.io.Serializable;

/**
 * A visitor of a company platform, passed in the "visitors" extra. visitor_category 1 is a long-term visitor.
 * starttime and endtime are the text of the reply and are parsed by the screens.
 */
public class CompanyVisitorBean implements Serializable {

    /**
     * personid : x13611245
     * name : 李四
     * phoneNum : 13800000000
     * imgurl : a.png
     * intervieweename : 张三
     * department : 研发部
     * submittime : 20200515161120
     * starttime : 2020-05-15 16:00
     * endtime : 2020-05-15 18:00
     * visitor_category : 0
     */

    private String personid;
    private String name;
    private String phoneNum;
    private String imgurl;
    private String intervieweename;
    private String department;
    private String submittime;
    private String starttime;
    private String endtime;
    private int visitor_category;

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

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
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

    public String getSubmittime() {
        return submittime;
    }

    public void setSubmittime(String submittime) {
        this.submittime = submittime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getVisitor_category() {
        return visitor_category;
    }

    public void setVisitor_category(int visitor_category) {
        this.visitor_category = visitor_category;
    }
}
