/*
 * Flat, serializable record of one person: identity, card, photo, validity window, audit state,
 * permissions and device details, almost all as strings. Each field has a getter and setter with
 * no validation, so values pass through exactly as stored, including flags and times held as text.
 * phoneNum can be reached through two accessor pairs that differ only in capitalisation and share
 * the one field. toString prints the fields from personid through permission but not the device
 * and timestamp fields.
 */
package com.velsavex.backgroundmanagement.community.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Java serialization of this object succeeds only if every field is serializable; the Strings are,
 * and permission depends on which Map implementation is stored in it.
 */
public class EmployeeDataBean implements Serializable{

    /**
     * personid : w0000000012333304
     * cardid : 12333304
     * gender : male
     * imgurl : g13612020.png
     * imgtimestamp : 1589539072293
     * usertype : 管理员
     * starttime : 2020-05-15 00:00
     * endtime : 2023-04-30 00:00
     * openid : null
     * department : tltdepartment
     * title : tlttitle
     * submittime : 20200515161120
     * auditstatus : 已审核
     * smson : false
     * auditortype :
     * permission : {{"btime":"00:00","ctime":"00:00","etime":"23:59","root":"0","utime":"00:00","wtime":"00:00"}}
     *   timestamp : 2020-05-15 16:11:20.4587552 +0800 CST m=+26302.952879101
     */

    private String personid;
    /**
     * cardid is text, not a number, so leading zeros in a card id are kept.
     */
    private String cardid;
    private String gender;
    private String name;
    private String phoneNum;
    private String imgurl;
    /**
     * imgtimestamp is numeric in the example but stored as a String, so ordering two values needs
     * parsing first; as text, "9" sorts after "10".
     */
    private String imgtimestamp;
    private String usertype;
    /**
     * starttime and endtime are kept as unparsed text; nothing here checks that start comes before
     * end or that the format is consistent.
     */
    private String starttime;
    private String endtime;
    /**
     * null is a normal value for openid, as the example above shows.
     */
    private String openid;
    private String groupid;
    private String department;
    private String title;
    private String submittime;
    private String auditstatus;
    /**
     * smson holds true or false as text, so a check must compare strings rather than test a
     * boolean; null, "" and "false" are all different values.
     */
    private String smson;
    private String auditortype;
    private String timestamp;
    private String intervieweename;
    /**
     * permission holds string-to-string pairs, and the example above lists several time entries
     * and a root entry. The setter stores the caller's map reference, so later changes to that map
     * show through this bean.
     */
    private Map<String, String> permission;
    /**
     * The fields from serialnum down to device_name describe the device side, and none of them
     * appears in toString.
     */
    private String serialnum;
    private String camurl;
    private String baseurl;
    private String floor;
    private String door_type;
    private String device_name;

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDoor_type() {
        return door_type;
    }

    public void setDoor_type(String door_type) {
        this.door_type = door_type;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getCamurl() {
        return camurl;
    }

    public void setCamurl(String camurl) {
        this.camurl = camurl;
    }

    public String getBaseurl() {
        return baseurl;
    }

    public void setBaseurl(String baseurl) {
        this.baseurl = baseurl;
    }

    public String getSerialnum() {
        return serialnum;
    }

    public void setSerialnum(String serialnum) {
        this.serialnum = serialnum;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getIntervieweename() {
        return intervieweename;
    }

    public void setIntervieweename(String intervieweename) {
        this.intervieweename = intervieweename;
    }

    public void setPersonid(String personid) {
        this.personid = personid;
    }

    public String getPersonid() {
        return personid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getCardid() {
        return cardid;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * This is a second accessor pair for phoneNum that differs only in case. It reads and writes
     * the same field as getPhoneNum and setPhoneNum, so whichever setter runs last wins and both
     * getters return the same value.
     */
    public void setphoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getphoneNum() {
        return phoneNum;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgtimestamp(String imgtimestamp) {
        this.imgtimestamp = imgtimestamp;
    }

    public String getImgtimestamp() {
        return imgtimestamp;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartment() {
        return department;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSubmittime(String submittime) {
        this.submittime = submittime;
    }

    public String getSubmittime() {
        return submittime;
    }

    public void setAuditstatus(String auditstatus) {
        this.auditstatus = auditstatus;
    }

    public String getAuditstatus() {
        return auditstatus;
    }

    public void setSmson(String smson) {
        this.smson = smson;
    }

    public String getSmson() {
        return smson;
    }

    public void setAuditortype(String auditortype) {
        this.auditortype = auditortype;
    }

    public String getAuditortype() {
        return auditortype;
    }

    public void setPermission(Map<String, String> permission) {
        this.permission = permission;
    }

    /**
     * Returns the map instance held in the field itself, so callers can change the bean's
     * permissions through it.
     */
    public Map<String, String> getPermission() {
        return permission;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, so null fields print as "null" and permission prints
        // through the map's own toString. timestamp, intervieweename, serialnum, camurl, baseurl,
        // floor, door_type and device_name do not appear.
        return "EmployeeDataBean{" +
                "personid='" + personid + '\'' +
                ", cardid='" + cardid + '\'' +
                ", gender='" + gender + '\'' +
                ", name='" + name + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", imgtimestamp='" + imgtimestamp + '\'' +
                ", usertype='" + usertype + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", openid='" + openid + '\'' +
                ", groupid='" + groupid + '\'' +
                ", department='" + department + '\'' +
                ", title='" + title + '\'' +
                ", submittime='" + submittime + '\'' +
                ", auditstatus='" + auditstatus + '\'' +
                ", smson='" + smson + '\'' +
                ", auditortype='" + auditortype + '\'' +
                ", permission=" + permission +
                '}';
    }
}
