/*
 * Carries one VIP visitor as plain mutable fields. Every value except smsOn is a String, so ids,
 * times and types are kept as received text and are never parsed or checked here. Only id, name,
 * imageUrl, interviewName and mark can be read back through getters; the remaining fields have
 * setters only. The class is not Serializable, unlike the teacher family record, so it cannot be
 * put into an Intent extra as it is.
 */
package com.velsavex.backgroundmanagement.bean;

/**
 * A VIP visitor of a company platform. The names differ from the reply's keys: imageUrl is "imgurl",
 * interviewName "intervieweename", mark "remark", and so on; the list fills it by hand.
 */
public class VipCustomer {

    /**
     * A String here, whereas the teacher family and warning records keep their ids as int.
     */
    private String id;
    private String personId;
    private String cardId;
    private String name;
    private String phoneNum;
    private String imageUrl;
    /**
     * Plain text with no format enforced, so a reader must not assume it parses as a date.
     */
    private String imageTime;
    private String userType;
    private String startTime;
    private String endTime;
    private String openId;
    private String groupId;
    private String interviewPhone;
    private String interviewName;
    private String submitTime;
    /**
     * The only boolean field; it stays false unless setSmsOn is called.
     */
    private boolean smsOn;
    private String auditorType;
    private String mark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageTime(String imageTime) {
        this.imageTime = imageTime;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setInterviewPhone(String interviewPhone) {
        this.interviewPhone = interviewPhone;
    }

    public String getInterviewName() {
        return interviewName;
    }

    public void setInterviewName(String interviewName) {
        this.interviewName = interviewName;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public void setSmsOn(boolean smsOn) {
        this.smsOn = smsOn;
    }

    public void setAuditorType(String auditorType) {
        this.auditorType = auditorType;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
