/*
 * One visitor entry with identity, photo, contact details, the person visited, their office and
 * department, creation time and status. The fields are private with plain accessors and no
 * validation. Several concepts appear under two field names that the class never reconciles.
 */
package com.velsavex.backgroundmanagement.community.bean;

public class SchoolVisitor {

    /**
     * id : 31
     * office : Dev
     * created_at : 2021-03-18 23:08:56
     * status : 3
     * created_data : 2018-01-01
     * department : Software
     */

    private int id;
    private String name;
    private String pic_url;
    /**
     * phone and visitorphone are separate fields; filling one never fills the other, so readers
     * must check both.
     */
    private String phone;
    private String inviter;
    private String office;
    private String created_at;
    /**
     * status is text although the example above shows a number, so comparisons are string
     * comparisons, in which "3" and "03" differ.
     */
    private String status;
    /**
     * interviewee_phone and intervieweephone are two distinct fields with near-identical names,
     * each with its own accessors; a value set on one is not visible through the other.
     */
    private String interviewee_phone;
    private String intervieweename;
    /**
     * created_data is a separate field from created_at; the example above gives it a date only,
     * while created_at carries a time as well.
     */
    private String created_data;
    private String card_id;
    private String visitorphone;
    private String department;
    private String intervieweephone;

    /**
     * id is the only int field, so it reads 0 rather than null when the value was never set.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public String getInviter() {
        return inviter;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getOffice() {
        return office;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setInterviewee_phone(String interviewee_phone) {
        this.interviewee_phone = interviewee_phone;
    }

    public String getInterviewee_phone() {
        return interviewee_phone;
    }

    public String getIntervieweename() {
        return intervieweename;
    }

    public void setIntervieweename(String intervieweename) {
        this.intervieweename = intervieweename;
    }

    public String getCreated_data() {
        return created_data;
    }

    public void setCreated_data(String created_data) {
        this.created_data = created_data;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getVisitorphone() {
        return visitorphone;
    }

    public void setVisitorphone(String visitorphone) {
        this.visitorphone = visitorphone;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getIntervieweephone() {
        return intervieweephone;
    }

    public void setIntervieweephone(String intervieweephone) {
        this.intervieweephone = intervieweephone;
    }
}
