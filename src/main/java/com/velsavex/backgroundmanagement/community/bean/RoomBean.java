/*
 * Describes one floor and its rooms: a floor number and a list of room numbers.
 */
package com.velsavex.backgroundmanagement.community.bean;

import java.util.List;

/**
 * 编辑访客开门权限所需房间列表  （即新建多层多房间）
 */
public class RoomBean {
    /**
     * floor_no :
     * roomnames : []
     */

    private int floor_no;
    /**
     * Despite its name, roomnames holds Integers; it stays null until set, and the setter keeps
     * the caller's list itself.
     */
    private List<Integer> roomnames;

    public int getFloor_no() {
        return floor_no;
    }

    public void setFloor_no(int floor_no) {
        this.floor_no = floor_no;
    }

    public List<Integer> getRoomnames() {
        return roomnames;
    }

    public void setRoomnames(List<Integer> roomnames) {
        this.roomnames = roomnames;
    }
}
