/*
 * Holds six strings: an email, a device serial number, an address, a scope, departments and a
 * welcome message. Each has a plain getter and setter and no validation.
 */
package com.velsavex.backgroundmanagement.community.bean;

public class DeviceEditBean {

    /**
     * serialnum : x117072509
     * scope : public
     * departments :
     * welcomemessage :
     */

    private String email;
    private String serialnum;
    private String address;
    private String scope;
    /**
     * Departments is a single flat string here, whereas DeviceEditDefaultBean holds departments as
     * a structured object; nothing in this class converts between the two.
     */
    private String departments;
    /**
     * The example above shows this empty; null and empty are different values here, and nothing
     * maps one to the other.
     */
    private String welcomemessage;

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setSerialnum(String serialnum) {
        this.serialnum = serialnum;
    }

    public String getSerialnum() {
        return serialnum;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getScope() {
        return scope;
    }

    public void setDepartments(String departments) {
        this.departments = departments;
    }

    public String getDepartments() {
        return departments;
    }

    public void setWelcomemessage(String welcomemessage) {
        this.welcomemessage = welcomemessage;
    }

    public String getWelcomemessage() {
        return welcomemessage;
    }
}
