/*
 * Holds one school visitor as eight String fields, each with a getter and a setter. id is text as
 * well, even though the sample value is a number, and nothing here parses or validates any value.
 * created_at keeps its text form.
 */
package com.velsavex.backgroundmanagement.bean;

/**
 * A visitor of the school version. status is numeric text: 0 may still visit, anything else has expired.
 */
public class VisitorBean {

    /**
     * id : 31
     * name : 李四
     * pic_url : a.jpg
     * phone : 13800000000
     * inviter : 张三
     * office : 语文组
     * created_at : 2021-03-18 23:08:56
     * status : 0
     */

    private String id;
    private String name;
    private String pic_url;
    private String phone;
    private String inviter;
    private String office;
    private String created_at;
    /**
     * Being a String, the status must be compared as text, for example "0".equals(status).
     * Comparing it with the int 0 does not compile, and == compares references rather than
     * content.
     */
    private String status;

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

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getInviter() {
        return inviter;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
