/*
 * Holds one device warning, with id and warn_status as int and everything else as text. Getters
 * exist for id, name, department, pre_warn_content and warn_status. phone, card_id, pic_url,
 * serial_name and warn_time have setters only, so they cannot be read back from this class.
 */
package com.velsavex.backgroundmanagement.bean;

/**
 * A warning raised by a device for a person. warn_status 1 shows the warning panel in the list.
 */
public class WarningBean {

    /**
     * id : 3
     * name : 张三
     * department : 研发部
     * phone : 13800000000
     * card_id : 110101...
     * pic_url : a.jpg
     * pre_warn_content : 体温异常
     * serial_name : 东门
     * warn_time : 2021-03-18 10:00:00
     * warn_status : 0
     */

    private int id;
    private String name;
    private String department;
    private String phone;
    private String card_id;
    private String pic_url;
    private String pre_warn_content;
    private String serial_name;
    private String warn_time;
    /**
     * An int, so a record built without setWarn_status reads as 0, which is not the value 1 that
     * shows the panel.
     */
    private int warn_status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPre_warn_content() {
        return pre_warn_content;
    }

    public void setPre_warn_content(String pre_warn_content) {
        this.pre_warn_content = pre_warn_content;
    }

    public void setSerial_name(String serial_name) {
        this.serial_name = serial_name;
    }

    public void setWarn_time(String warn_time) {
        this.warn_time = warn_time;
    }

    public int getWarn_status() {
        return warn_status;
    }

    public void setWarn_status(int warn_status) {
        this.warn_status = warn_status;
    }
}
