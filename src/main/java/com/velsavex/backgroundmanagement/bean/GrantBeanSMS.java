/*
 * Mutable holder of three strings: a group id, a person id and smson, each with a plain getter and
 * setter.
 */
package com.velsavex.backgroundmanagement.bean;

public class GrantBeanSMS {
    private String groupid;
    private String smson;
    private String personid;

    public String getGroupid() {
        return groupid;
    }

    public String getPersonid() {
        return personid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setPersonid(String personid) {
        this.personid = personid;
    }

    public String getSmson() {
        return smson;
    }

    /**
     * smson is stored as free text, and this class does no checking or conversion on it.
     */
    public void setSmson(String smson) {
        this.smson = smson;
    }
}
