/*
 * Holds one registered visitor as plain values, and Serializable lets it be passed as an extra,
 * which works because every field is a String or a boolean. Setters store their arguments
 * unchecked, and fields never set stay null, or false for overdue.
 */
package com.velsavex.backgroundmanagement.bean;

import java.io.Serializable;

/**
 * A visitor registered with a property platform, passed in the "property" extra. audit_status "0" is pending,
 * "1" rejected and "2" approved.
 * overdue is true once the visit time is over.
 */
public class PropertyVisitorBean implements Serializable {

    /**
     * id : 3
     * name : 李四
     * phone : 13800000000
     * pic_url : a.jpg
     * card_id : 110101...
     * company_name : 某某公司
     * reason : 面试
     * starttime : 2021-03-18 10:00:00
     * audit_status : 0
     * audit_time : 2021-03-18 11:00:00
     * overdue : false
     */

    private String id;
    private String name;
    private String phone;
    private String pic_url;
    /**
     * Kept as text, so the whole number is stored without rounding or lost leading zeros.
     */
    private String card_id;
    private String company_name;
    private String reason;
    private String starttime;
    /**
     * Kept as text, so the codes "0", "1" and "2" are compared as strings, not numbers.
     */
    private String audit_status;
    /**
     * Text like 2021-03-18 11:00:00, separate from starttime; neither is parsed in this class.
     */
    private String audit_time;
    /**
     * Not worked out from starttime here; it changes only through setOverdue.
     */
    private boolean overdue;

    /**
     * id is text even though the sample shows 3, so it is compared as a string.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }

    public String getAudit_time() {
        return audit_time;
    }

    public void setAudit_time(String audit_time) {
        this.audit_time = audit_time;
    }

    public boolean isOverdue() {
        return overdue;
    }

    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
    }
}
