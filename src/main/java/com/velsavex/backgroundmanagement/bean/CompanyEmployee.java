/*
 * Holds one staff record for lists and Serializable extras through plain accessors with no checks.
 * Most values are text, including usertype, smson, workType, politic and staffType, so codes such
 * as "0" or "1" are compared as strings, and unset ones read null. Only specialWork and
 * isDefaultUser are booleans, false until set. The two setDefaultUser overloads write different
 * fields, picked by the argument's type.
 */
package com.velsavex.backgroundmanagement.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * A member of staff of a company, property or site platform. apartment holds the reply's "department".
 * defaultUser has two forms: isDefaultUser tells whether the person is a contract holder, getDefaultUser names one.
 * Passed in Serializable extras, so permission must be a Serializable map (the presenters use HashMap).
 */
public class CompanyEmployee implements Serializable {

    /**
     * personid : w0000000012333304
     * name : 张三
     * phoneNum : 13800000000
     * imgurl : g13612020.png
     * department : 研发部
     * title : 工程师
     * endtime : 2023-04-30 00:00
     * cardid : 110101...
     * usertype : 0
     * smson : 1
     * groupid : 60c2545e...
     * remark :
     * group : 一队
     * team_name : 钢筋班
     * work_type : 3
     * is_special_work : 1
     * politic : 1
     * staff_type : 1
     * is_default_user : 1
     * default_user : 王五
     * permission : {"serialnum":"1"}
     */

    private String personid;
    private String name;
    private String phoneNum;
    /**
     * A file name such as "g13612020.png" in the example, stored as given; nothing here builds a
     * full address from it.
     */
    private String imgurl;
    private String apartment;
    private String title;
    /**
     * Date and minute text such as "2023-04-30 00:00"; parsing is left to callers.
     */
    private String endtime;
    private String cardid;
    /**
     * A String code such as "0"; use equals, since == on strings compares references.
     */
    private String usertype;
    private String smson;
    /**
     * Text id such as "60c2545e...", stored as given.
     */
    private String groupid;
    /**
     * Null until setPermission; getPermission hands back this same map, so a change made through
     * it alters this employee too.
     */
    private Map<String, String> permission;
    private String remark;
    private String group;
    private String teamName;
    private String workType;
    /**
     * False until setSpecialWork(true) is called.
     */
    private boolean specialWork;
    private String politic;
    private String staffType;
    private boolean isDefaultUser;
    private String defaultUser;

    /**
     * Kept as text, so an id like "w0000000012333304" keeps its letter and zeros.
     */
    public String getPersonid() {
        return personid;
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

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getApartment() {
        return apartment;
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getSmson() {
        return smson;
    }

    public void setSmson(String smson) {
        this.smson = smson;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public Map<String, String> getPermission() {
        return permission;
    }

    public void setPermission(Map<String, String> permission) {
        this.permission = permission;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public boolean isSpecialWork() {
        return specialWork;
    }

    public void setSpecialWork(boolean specialWork) {
        this.specialWork = specialWork;
    }

    public String getPolitic() {
        return politic;
    }

    public void setPolitic(String politic) {
        this.politic = politic;
    }

    public String getStaffType() {
        return staffType;
    }

    public void setStaffType(String staffType) {
        this.staffType = staffType;
    }

    public String getDefaultUser() {
        return defaultUser;
    }

    /**
     * Overload for the name: it writes defaultUser only and leaves the boolean flag as it was. A
     * call with a literal null picks this one, since null cannot be a boolean.
     */
    public void setDefaultUser(String defaultUser) {
        this.defaultUser = defaultUser;
    }

    public boolean isDefaultUser() {
        return isDefaultUser;
    }

    /**
     * Overload for the flag: it writes isDefaultUser only. A Boolean object argument is unboxed to
     * reach it and throws NullPointerException when null.
     */
    public void setDefaultUser(boolean isDefaultUser) {
        this.isDefaultUser = isDefaultUser;
    }
}
