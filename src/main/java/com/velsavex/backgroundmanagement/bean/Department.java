package com.velsavex.backgroundmanagement.bean;

import java.io.Serializable;

/**
 * A department (a class, team or building in some versions) as the department lists return it.
 * id stays a String; usercount is the text of the member count. Passed in the "department" extra.
 */
public class Department implements Serializable {

    /**
     * id : 5f0d1c9e8b5c2a0001a1b2c3
     * name : 研发部
     * usercount : 12
     * serialnums : 1111111111111111
     */

    private String id;
    private String name;
    private String usercount;
    private String serialnums;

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

    public String getUsercount() {
        return usercount;
    }

    public void setUsercount(String usercount) {
        this.usercount = usercount;
    }

    public void setSerialnums(String serialnums) {
        this.serialnums = serialnums;
    }
}
