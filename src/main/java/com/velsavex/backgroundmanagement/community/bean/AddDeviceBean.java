/*
 * Plain mutable holder for five strings: device serial number, address, password, scope and email.
 * Each has its own setter and getter with no checks, so every field stays null until it is set.
 */
package com.velsavex.backgroundmanagement.community.bean;

public class AddDeviceBean {

    /**
     * serialnum : d0DEEDCDBFA006ST
     * scope : public
     */

    private String serialnum;
    private String address;
    /**
     * The password is stored and returned exactly as given, with no hashing or masking in this
     * class.
     */
    private String passwd;
    private String scope;
    private String email;

    public void setSerialnum(String serialnum) {
        this.serialnum = serialnum;
    }

    public String getSerialnum() {
        return serialnum;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getPasswd() {
        return passwd;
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

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
