package com.velsavex.backgroundmanagement.community.bean;

/**
 * Body of POST district/queryDistrictPersonByPage. interviewee_type and name are sent only when set.
 */
public class VisitorGetDataBean {

    /**
     * email : 123@qq.com
     * visitormachine : 0
     * pageno : 1
     * pagesize : 10
     * usertype : 1
     * interviewee_type : owner
     * name : 李
     */

    private String email;
    private String visitormachine;
    private int pageno;
    private int pagesize;
    private String usertype;
    private String interviewee_type;
    private String name;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setVisitormachine(String visitormachine) {
        this.visitormachine = visitormachine;
    }

    public void setPageno(int pageno) {
        this.pageno = pageno;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public void setInterviewee_type(String interviewee_type) {
        this.interviewee_type = interviewee_type;
    }

    public void setName(String name) {
        this.name = name;
    }
}
