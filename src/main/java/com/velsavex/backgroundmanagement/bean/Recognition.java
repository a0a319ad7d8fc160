package com.velsavex.backgroundmanagement.bean;

/**
 * A recognition record of a device: the base photo (baseurl), the capture (camurl) and the person.
 * usertype "11" is an access card record. multiple_invite is read only where the reply carries it.
 */
public class Recognition {

    /**
     * id : 5f0d...
     * name : 张三
     * usertype : 1
     * department : 研发部
     * serialnum : 1111111111111111
     * baseurl : http://.../base.jpg
     * camurl : http://.../cam.jpg
     * timestamp : 2021-03-18 10:00:00
     * multiple_invite : false
     */

    private String id;
    private String name;
    private String usertype;
    private String department;
    private String serialnum;
    private String baseurl;
    private String camurl;
    private String timestamp;
    private boolean multiple_invite;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getSerialnum() {
        return serialnum;
    }

    public void setSerialnum(String serialnum) {
        this.serialnum = serialnum;
    }

    public String getBaseurl() {
        return baseurl;
    }

    public void setBaseurl(String baseurl) {
        this.baseurl = baseurl;
    }

    public String getCamurl() {
        return camurl;
    }

    public void setCamurl(String camurl) {
        this.camurl = camurl;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isMultiple_invite() {
        return multiple_invite;
    }

    public void setMultiple_invite(boolean multiple_invite) {
        this.multiple_invite = multiple_invite;
    }
}
