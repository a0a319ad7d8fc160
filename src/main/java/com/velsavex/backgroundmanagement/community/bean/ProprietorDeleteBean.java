package com.velsavex.backgroundmanagement.community.bean;

/**
 * Body of the resident delete request. id is the resident's record id.
 */
public class ProprietorDeleteBean {

    /**
     * email : 123@qq.com
     * phone : 13800000000
     * id : 5f0d1c9e
     * usertype : 2
     */

    private String email;
    private String phone;
    private String id;
    private String usertype;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }
}
