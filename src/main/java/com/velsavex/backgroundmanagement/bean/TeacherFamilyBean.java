/*
 * Holds one family member's record as plain fields. Getters and setters exist for id, name, phone
 * and pic_url, while occupation, personId, invite and add_family have setters only. It implements
 * Serializable, and every field is an int, String or boolean, so an instance can travel whole in
 * an Intent extra or Bundle.
 */
package com.velsavex.backgroundmanagement.bean;

import java.io.Serializable;

/**
 * A family member added under a teacher. Part of a Serializable TeacherBean.
 */
public class TeacherFamilyBean implements Serializable {

    /**
     * id : 9
     * name : 李四
     * phone : 13800000000
     * pic_url : a.jpg
     * occupation :
     * person_id : f000...
     * invite : false
     * add_family : false
     */

    private int id;
    private String name;
    private String phone;
    private String pic_url;
    private String occupation;
    /**
     * Unlike the fields around it, this name is camelCase, although the sample key above is
     * person_id.
     */
    private String personId;
    /**
     * invite and add_family stay false until their setters are called.
     */
    private boolean invite;
    private boolean add_family;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setInvite(boolean invite) {
        this.invite = invite;
    }

    public void setAdd_family(boolean add_family) {
        this.add_family = add_family;
    }
}
