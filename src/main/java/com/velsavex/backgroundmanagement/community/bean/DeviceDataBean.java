package com.velsavex.backgroundmanagement.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One device of the device list. type is a String code ("30" is an indoor unit, whose room is doors[0]).
 * online keeps the getter name getOnline, as the callers use it. departments holds department ids.
 */
public class DeviceDataBean implements Serializable {

    /**
     * serialnum : 1111111111111111
     * name : 东门
     * address : 1栋
     * type : 4
     * online : true
     * access_ban : work
     * welcomemessage : 欢迎
     * body_temp : false
     * mask_recognition : false
     * departments : ["id1"]
     * district_floor_ids : [3,5]
     * doors : [{"floor_name":"1栋","room_name":"101","room_id":12}]
     */

    private String serialnum;
    private String name;
    private String address;
    private String type;
    private boolean online;
    private String access_ban;
    private String welcomemessage;
    private boolean body_temp;
    private boolean mask_recognition;
    private List<String> departments;
    private List<Integer> district_floor_ids;
    private List<DoorBean> doors;

    public String getSerialnum() {
        return serialnum;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getType() {
        return type;
    }

    public boolean getOnline() {
        return online;
    }

    public String getAccess_ban() {
        return access_ban;
    }

    public String getWelcomemessage() {
        return welcomemessage;
    }

    public boolean isBody_temp() {
        return body_temp;
    }

    public boolean isMask_recognition() {
        return mask_recognition;
    }

    public List<String> getDepartments() {
        return departments;
    }

    public List<Integer> getDistrict_floor_ids() {
        return district_floor_ids;
    }

    public List<DoorBean> getDoors() {
        return doors;
    }
}
