package com.velsavex.backgroundmanagement.bean;

/**
 * A parent of a student in the school version. endTime holds the reply's "end_time" of a temporary parent.
 */
public class ParentBean {

    /**
     * id : 3
     * name : 张三
     * relation : 父亲
     * phone : 13800000000
     * pic_url : a.jpg
     * is_prime : true
     * end_time : 2021-03-18 00:00:00
     */

    private int id;
    private String name;
    private String relation;
    private String phone;
    private String pic_url;
    private boolean is_prime;
    private String endTime;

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

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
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

    public void setIs_prime(boolean is_prime) {
        this.is_prime = is_prime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
