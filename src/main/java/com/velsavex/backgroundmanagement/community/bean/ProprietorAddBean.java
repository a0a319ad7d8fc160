package com.velsavex.backgroundmanagement.community.bean;

import java.util.List;

/**
 * Body of POST district/adduser. unitid is the building name and roomnames the rooms in it.
 */
public class ProprietorAddBean {

    /**
     * cars : 京A12345
     * usertype : 2
     * email : 123@qq.com
     * unitid : 1栋
     * name : 张三
     * phone : 13800000000
     * roomnames : ["101"]
     * starttime : 2021/03/18
     * endtime : 2038/01/02
     */

    private String cars;
    private String usertype;
    private String email;
    private String unitid;
    private String name;
    private String phone;
    private List<String> roomnames;
    private String starttime;
    private String endtime;

    public void setCars(String cars) {
        this.cars = cars;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUnitid(String unitid) {
        this.unitid = unitid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRoomnames(List<String> roomnames) {
        this.roomnames = roomnames;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
