package com.velsavex.backgroundmanagement.community.bean;

/**
 * Body of POST district/deleteDistrictPerson, sent through JsonUtils.toJson.
 */
public class DeleteVisitorBean {

    /**
     * email : 123@qq.com
     * phone : 13800000000
     * usertype : 1
     */

    private String email;
    private String phone;
    private String usertype;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }
}
