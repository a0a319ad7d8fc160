package com.velsavex.backgroundmanagement.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the campus add and edit person requests, sent through Gson. classX goes out as "class";
 * fields left null are not sent.
 */
public class StudentJson {

    /**
     * name : 张三
     * phone : 13800000000
     * cardid : 110101...
     * class : 三班
     * school : 一中
     * category : 其他
     * eduid : 2021001
     * email : 123@qq.com
     * gender : 1
     * usertype : 8
     * dormitory : 3-201
     * starttime : 2021-03-18 00:00:00
     * endtime : 2038-01-01 00:00:00
     */

    private String name;
    private String phone;
    private String cardid;
    @SerializedName("class")
    private String classX;
    private String school;
    private String category;
    private String eduid;
    private String email;
    private String gender;
    private String usertype;
    private String dormitory;
    private String starttime;
    private String endtime;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEduid(String eduid) {
        this.eduid = eduid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public void setDormitory(String dormitory) {
        this.dormitory = dormitory;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
