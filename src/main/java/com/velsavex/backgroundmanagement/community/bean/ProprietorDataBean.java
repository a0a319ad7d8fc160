/*
 * Serializable record of one resident: identity, unit and room, validity window, audit state,
 * contact and card details, door-opening options and counts. Fields are private with plain
 * accessors and no validation. Most are strings, while bind_card and free_opendoor are booleans
 * and uniq_id and relatives_count are ints, so those four default to false or 0 instead of null.
 * The flag-like invite_permission stays a String.
 */
package com.velsavex.backgroundmanagement.community.bean;

import java.io.Serializable;

public class ProprietorDataBean implements Serializable{

    /**
     * property_num : 2
     */

    private String property_num;
    /**
     * id, ownerid, personid and uniq_id are four separate identifiers, and nothing in this class
     * links them or checks them against one another.
     */
    private String id;
    private String groupid;
    private String submittime;
    private String name;
    private String unitid;
    private String roomname;
    private String usertype;
    /**
     * permission is a single String here, unlike EmployeeDataBean's map, so any structure inside
     * it must be parsed by the reader.
     */
    private String permission;
    private String starttime;
    /**
     * starttime and endtime are unparsed text; nothing checks their order or format.
     */
    private String endtime;
    private String auditstatus;
    private String auditor;
    private String ownerid;
    private String cardid;
    /**
     * phone and user_phone, and likewise cardid, user_card_id and bag_card_id, are independent
     * fields; setting one never updates another.
     */
    private String phone;
    private String openid;
    private String gender;
    private String picid;
    private String picurl;
    private String personid;
    private String title;
    /**
     * cars is a single String, not a collection.
     */
    private String cars;
    /**
     * uniq_id : 2
     * relatives_count : 2
     */

    /**
     * bag_card_id :
     * bind_card : false
     * free_opendoor : true
     * opendoor_end_time : 31/12-2021 1:59PM
     * invite_permission : true
     */
    private String bag_card_id;
    /**
     * bind_card defaults to false, so an unset bean reads as not bound; its accessor is
     * isBind_card rather than getBind_card.
     */
    private boolean bind_card;
    private String user_phone;
    private String user_card_id;
    /**
     * free_opendoor follows the same boolean rules as bind_card: it is false when unset and is
     * read through isFree_opendoor.
     */
    private boolean free_opendoor;
    /**
     * opendoor_end_time is stored as given; the example above uses a day-first date with a 12-hour
     * time, so any parsing must match that pattern.
     */
    private String opendoor_end_time;
    /**
     * invite_permission is a String even though the example above shows true, so checks compare
     * text, and "true", "TRUE" and "" are different values.
     */
    private String invite_permission;
    /**
     * uniq_id and relatives_count are ints that read 0 when absent, so a missing value cannot be
     * told from an explicit zero.
     */
    private int uniq_id;
    private int relatives_count;

    public boolean isFree_opendoor() {
        return free_opendoor;
    }

    public void setFree_opendoor(boolean free_opendoor) {
        this.free_opendoor = free_opendoor;
    }

    public String getOpendoor_end_time() {
        return opendoor_end_time;
    }

    public void setOpendoor_end_time(String opendoor_end_time) {
        this.opendoor_end_time = opendoor_end_time;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_card_id() {
        return user_card_id;
    }

    public void setUser_card_id(String user_card_id) {
        this.user_card_id = user_card_id;
    }

    public boolean isBind_card() {
        return bind_card;
    }

    public void setBind_card(boolean bind_card) {
        this.bind_card = bind_card;
    }

    public String getBag_card_id() {
        return bag_card_id;
    }

    public void setBag_card_id(String bag_card_id) {
        this.bag_card_id = bag_card_id;
    }

    public String getInvite_permission() {
        return invite_permission;
    }

    public void setInvite_permission(String invite_permission) {
        this.invite_permission = invite_permission;
    }

    public int getUniq_id() {
        return uniq_id;
    }

    public void setUniq_id(int uniq_id) {
        this.uniq_id = uniq_id;
    }

    public int getRelatives_count() {
        return relatives_count;
    }

    public void setRelatives_count(int relatives_count) {
        this.relatives_count = relatives_count;
    }

    /**
     * property_num is text even though the example above holds a count, so arithmetic on it needs
     * parsing first.
     */
    public String getProperty_num() {
        return property_num;
    }

    public void setProperty_num(String property_num) {
        this.property_num = property_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCars() {
        return cars;
    }

    public void setCars(String cars) {
        this.cars = cars;
    }

    public void setPersonid(String personid) {
        this.personid = personid;
    }

    public String getPersonid() {
        return personid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setSubmittime(String submittime) {
        this.submittime = submittime;
    }

    public String getSubmittime() {
        return submittime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setUnitid(String unitid) {
        this.unitid = unitid;
    }

    public String getUnitid() {
        return unitid;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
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

    public void setAuditstatus(String auditstatus) {
        this.auditstatus = auditstatus;
    }

    public String getAuditstatus() {
        return auditstatus;
    }

    public void setAuditor(String auditor) {
        this.auditor = auditor;
    }

    public String getAuditor() {
        return auditor;
    }

    public void setOwnerid(String ownerid) {
        this.ownerid = ownerid;
    }

    public String getOwnerid() {
        return ownerid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getCardid() {
        return cardid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    public void setPicid(String picid) {
        this.picid = picid;
    }

    public String getPicid() {
        return picid;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getPicurl() {
        return picurl;
    }
}
