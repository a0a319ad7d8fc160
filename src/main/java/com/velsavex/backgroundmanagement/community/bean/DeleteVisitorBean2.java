/*
 * Has the same shape as DeleteEmployeeBean: an email and a person id as unchecked strings, null
 * until set.
 */
package com.velsavex.backgroundmanagement.community.bean;

public class DeleteVisitorBean2 {

    /**
     * personid : x13611245
     */

    private String email;
    private String personid;

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setPersonid(String personid) {
        this.personid = personid;
    }

    public String getPersonid() {
        return personid;
    }
}
