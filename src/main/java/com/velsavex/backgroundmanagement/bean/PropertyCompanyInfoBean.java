/*
 * Holds one admitted company as plain values; setters store their arguments unchecked, and
 * person_count is an int that reads 0 until set.
 */
package com.velsavex.backgroundmanagement.bean;

/**
 * A company admitted to a property platform, with its member count.
 */
public class PropertyCompanyInfoBean {

    /**
     * groupid : 60c2545e...
     * company_name : 某某公司
     * person_count : 12
     * audit_time : 2021-03-18 10:00:00
     */

    private String groupid;
    private String company_name;
    private int person_count;
    /**
     * Kept as text like 2021-03-18 10:00:00 and not parsed here.
     */
    private String audit_time;

    /**
     * Returns the stored groupid text, which is null until setGroupid runs.
     */
    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public int getPerson_count() {
        return person_count;
    }

    public void setPerson_count(int person_count) {
        this.person_count = person_count;
    }

    public void setAudit_time(String audit_time) {
        this.audit_time = audit_time;
    }
}
