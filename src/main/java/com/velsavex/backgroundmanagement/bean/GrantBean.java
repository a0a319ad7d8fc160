/*
 * Mutable holder for an email, a serial number and a list of person ids, each read and written
 * only through its own accessor.
 */
package com.velsavex.backgroundmanagement.bean;

import java.util.List;

public class GrantBean {

    /**
     * personid : ["aaa","sev"]
     * serialnum : 111111
     */

    private String email;
    private String serialnum;
    private List<String> personid;

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show through
     * getPersonid.
     */
    public void setPersonid(List<String> personid) {
        this.personid = personid;
    }

    public List<String> getPersonid() {
        return personid;
    }

    public void setSerialnum(String serialnum) {
        this.serialnum = serialnum;
    }

    public String getSerialnum() {
        return serialnum;
    }
}
