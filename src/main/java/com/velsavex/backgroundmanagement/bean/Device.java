/*
 * Holds one device's settings: serial, name, type, address and scope, online state and status,
 * visitor flags, access and mode strings, welcome text, visit time, and lists of office, class,
 * group and department ids. Each field has a plain getter and setter with no checks, so any
 * combination of values can be stored.
 */
package com.velsavex.backgroundmanagement.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so a Device can be written with Java serialization as long as the list objects it
 * holds are serializable.
 */
public class Device implements Serializable {

    /**
     * Booleans such as this one start false when never set.
     */
    private boolean allow_visitor;

    public boolean isAllow_visitor() {
        return allow_visitor;
    }

    public void setAllow_visitor(boolean allow_visitor) {
        this.allow_visitor = allow_visitor;
    }

    /**
     * online : true
     * serialnum : 1111111111111111
     * scope : 110000,110100,110105
     * status : online
     * type : oybex
     */

    private List<Integer> office_ids;

    /**
     * Getters in this class return the stored list itself, so edits made through them change the
     * device.
     */
    public List<Integer> getOffice_ids() {
        return office_ids;
    }

    /**
     * List setters keep the caller's reference rather than a copy.
     */
    public void setOffice_ids(List<Integer> office_ids) {
        this.office_ids = office_ids;
    }

    public List<Integer> getStu_class_idsids() {
        return stu_class_idsids;
    }

    public void setStu_class_idsids(List<Integer> stu_class_idsids) {
        this.stu_class_idsids = stu_class_idsids;
    }

    public boolean isStu_pass_limit_on() {
        return stu_pass_limit_on;
    }

    public void setStu_pass_limit_on(boolean stu_pass_limit_on) {
        this.stu_pass_limit_on = stu_pass_limit_on;
    }

    /**
     * office_ids : [1,2]
     * stu_class_idsids : [1,2]
     * stu_pass_limit_on : true
     * */

    private List<Integer> stu_class_idsids;
    /**
     * Declared after its getter and setter; Java lets methods use fields declared further down.
     */
    private boolean stu_pass_limit_on;

    /**
     * Group ids are strings, while office and class ids are Integer lists.
     */
    public List<String> getGroupids() {
        return groupids;
    }

    public void setGroupids(List<String> groupids) {
        this.groupids = groupids;
    }

    /**
     * groupids : [60c2545edb98e9683e50c34d]
     */
    private List<String> groupids;

    /**
     * auto_reg_visitor and allow_visitor are separate flags with no rule linking them here.
     */
    public boolean isAuto_reg_visitor() {
        return auto_reg_visitor;
    }

    public void setAuto_reg_visitor(boolean auto_reg_visitor) {
        this.auto_reg_visitor = auto_reg_visitor;
    }

    /**
     * auto_reg_visitor: false
     */
    private boolean auto_reg_visitor;

    /**
     * access_ban, mode, visittime and welcomemessage are free strings; no allowed set of values is
     * checked here.
     */
    public String getAccess_ban() {
        return access_ban;
    }

    public void setAccess_ban(String access_ban) {
        this.access_ban = access_ban;
    }

    /**
     * access_ban : work
     */

    private String access_ban;


    /**
     * mode : forced
     */

    private String mode;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getWelcomemessage() {
        return welcomemessage;
    }

    public void setWelcomemessage(String welcomemessage) {
        this.welcomemessage = welcomemessage;
    }

    /**
     * welcomemessage : 访客来了
     */

    private String welcomemessage;

    /**
     * visittime : 100
     */

    private String visittime;
    /**
     * Null until set; an empty department list and an unset one are different states.
     */
    private List<String> departments;

    public String getVisittime() {
        return visittime;
    }

    public void setVisittime(String visittime) {
        this.visittime = visittime;
    }

    public List<String> getDepartments() {
        return departments;
    }

    public void setDepartments(List<String> departments) {
        this.departments = departments;
    }

    /**
     * online and status are set separately, so nothing keeps the boolean and the status string in
     * agreement.
     */
    private boolean online;
    private String serialnum;
    /**
     * scope is kept as one string and is not split into parts here.
     */
    private String scope;
    private String address;
    private String name;
    private String status;
    private String type;

    /**
     * bodyTemp : true
     * maskRecognition : true
     */

    private boolean bodyTemp;
    /**
     * bodyTemp and maskRecognition are independent on/off flags, both false by default.
     */
    private boolean maskRecognition;

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getSerialnum() {
        return serialnum;
    }

    public void setSerialnum(String serialnum) {
        this.serialnum = serialnum;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isBodyTemp() {
        return bodyTemp;
    }

    public void setBodyTemp(boolean bodyTemp) {
        this.bodyTemp = bodyTemp;
    }

    public boolean isMaskRecognition() {
        return maskRecognition;
    }

    public void setMaskRecognition(boolean maskRecognition) {
        this.maskRecognition = maskRecognition;
    }
}
