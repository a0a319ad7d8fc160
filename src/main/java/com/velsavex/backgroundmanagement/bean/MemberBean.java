/*
 * Holds one household member with no logic of its own: each setter stores its argument as given,
 * so dates, flags and the type stay text, and unset fields stay null while uniq_id stays 0.
 */
package com.velsavex.backgroundmanagement.bean;

/**
 * A member of a resident's household. unitid and roomname are copied from the resident, not from the reply.
 */
public class MemberBean {

    /**
     * id : 5f0d...
     * uniq_id : 12
     * personid : w000...
     * name : 张三
     * usertype : 3
     * phone : 13800000000
     * picurl : a.jpg
     * starttime : 2021-03-18 00:00:00
     * endtime : 2038-01-02 00:00:00
     * isvip : 0
     */

    private String id;
    /**
     * The only numeric field; as an int it reads 0 when never set, so 0 does not tell a missing
     * value from a real one.
     */
    private int uniq_id;
    private String personid;
    private String name;
    /**
     * Text such as "3", not a number, unlike uniq_id.
     */
    private String usertype;
    private String phone;
    private String picurl;
    /**
     * starttime and endtime are kept as text in the sample form 2021-03-18 00:00:00 and are not
     * parsed or compared here.
     */
    private String starttime;
    private String endtime;
    /**
     * A text flag such as "0", not a boolean, so it must be compared as a string.
     */
    private String isvip;
    private String unitid;
    private String roomname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUniq_id(int uniq_id) {
        this.uniq_id = uniq_id;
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

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public String getUnitid() {
        return unitid;
    }

    public void setUnitid(String unitid) {
        this.unitid = unitid;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }
}
