package com.velsavex.backgroundmanagement.community.bean;

import java.io.Serializable;

/**
 * A floor and room that a device serves, as listed in DeviceDataBean.doors. room_id reads 0 until set.
 */
public class DoorBean implements Serializable {

    /**
     * floor_name : 1栋
     * room_name : 101
     * room_id : 12
     */

    private String floor_name;
    private String room_name;
    private int room_id;

    public String getFloor_name() {
        return floor_name;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }
}
