package com.velsavex.backgroundmanagement.bean;

import java.io.Serializable;

/**
 * A person of the campus version (a teacher, a logistics worker or, as Student, a student), passed in the "student" extra.
 * classX holds the reply's "class"; gender and id stay the text of the reply.
 */
public class Edu implements Serializable {

    /**
     * id : 5f0d...
     * name : 张三
     * picurl : http://.../a.jpg
     * phone : 13800000000
     * school : 一中
     * class : 三班
     * category : 其他
     * dormitory : 3-201
     * gender : 1
     * cardid : 110101...
     * eduid : 2021001
     */

    private String id;
    private String name;
    private String picurl;
    private String phone;
    private String school;
    private String classX;
    private String category;
    private String dormitory;
    private String gender;
    private String cardid;
    private String eduid;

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

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDormitory() {
        return dormitory;
    }

    public void setDormitory(String dormitory) {
        this.dormitory = dormitory;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getEduid() {
        return eduid;
    }

    public void setEduid(String eduid) {
        this.eduid = eduid;
    }
}
