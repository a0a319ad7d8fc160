/*
 * Carries one application record between the reply and the audit list rows through plain accessors
 * with no checks. Only id and type are ints, both 0 until set; every other value, including
 * usertype and audit_status, is text, so status codes are compared as strings. Nothing here ties
 * type to audit_status: setting one leaves the other as it was.
 */
package com.velsavex.backgroundmanagement.bean;

/**
 * A resident's application as the audit lists show it. type is the list's audit status (waiting, passed or failed)
 * and picks the row's badge; audit_status is the record's own status text.
 */
public class Audits {

    /**
     * id : 12
     * name : 张三
     * unitid : 1栋
     * roomname : 101
     * phone : 13800000000
     * usertype : 2
     * audit_status : 0
     * created_at : 2021-03-18 10:00:00
     * audited_at : 2021-03-18 11:00:00
     * pic_url : http://.../a.jpg
     * cardid : 110101...
     * endtime : 2022-03-18
     * root_name : 李四
     * root_phone : 13900000000
     */

    private int id;
    private int type;
    private String name;
    private String unitid;
    private String roomname;
    private String phone;
    /**
     * Text such as "2"; compare with equals, not as a number.
     */
    private String usertype;
    /**
     * Text such as "0", so a check must be "0".equals(value), and a missing status is null rather
     * than 0.
     */
    private String audit_status;
    /**
     * Timestamp text such as "2021-03-18 10:00:00", returned as stored.
     */
    private String created_at;
    private String audited_at;
    /**
     * Used as given; nothing here adds a base address to it.
     */
    private String pic_url;
    private String cardid;
    /**
     * A date with no time part, such as "2022-03-18", unlike created_at and audited_at.
     */
    private String endtime;
    /**
     * rootName and rootPhone are held apart from name and phone; setting one pair leaves the other
     * unchanged.
     */
    private String rootName;
    private String rootPhone;

    /**
     * An int, so an unset id reads 0, not null.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getAudited_at() {
        return audited_at;
    }

    public void setAudited_at(String audited_at) {
        this.audited_at = audited_at;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getRootName() {
        return rootName;
    }

    public void setRootName(String rootName) {
        this.rootName = rootName;
    }

    public String getRootPhone() {
        return rootPhone;
    }

    public void setRootPhone(String rootPhone) {
        this.rootPhone = rootPhone;
    }
}
