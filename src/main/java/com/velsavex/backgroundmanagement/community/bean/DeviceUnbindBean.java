/*
 * Carries the email and serial number for one device as two unchecked strings, with the same
 * email-plus-key shape as DeleteEmployeeBean but keyed by serial number.
 */
package com.velsavex.backgroundmanagement.community.bean;

public class DeviceUnbindBean {

    /**
     * serialnum : x13611245
     */

    private String email;
    private String serialnum;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSerialnum() {
        return serialnum;
    }

    public void setSerialnum(String serialnum) {
        this.serialnum = serialnum;
    }
}
