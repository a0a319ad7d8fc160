/*
 * Carries an email and a person id, both strings that stay null until their setters run, with no
 * checks on either.
 */
package com.velsavex.backgroundmanagement.community.bean;

public class DeleteEmployeeBean {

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
