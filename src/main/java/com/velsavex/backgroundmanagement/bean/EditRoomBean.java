/*
 * Describes a room edit on one floor: room numbers to add, room numbers to delete, the floor
 * number and the roomnames list. The lists are Integer lists, each with a plain getter and setter.
 */
package com.velsavex.backgroundmanagement.bean;

import java.util.List;

public class EditRoomBean {
    /**
     * add_rooms : [234,235]
     * del_rooms : [237,236]
     * floor_no : 2
     * roomnames : [221,222,223,224,225,226,27,229,230,231,232,233,234,235]
     * */
    private List<Integer> add_rooms;

    /**
     * Returns the stored list itself, so edits made through it change this request.
     */
    public List<Integer> getAdd_rooms() {
        return add_rooms;
    }

    /**
     * Nothing here checks that added and deleted numbers differ or match roomnames.
     */
    public void setAdd_rooms(List<Integer> add_rooms) {
        this.add_rooms = add_rooms;
    }

    public List<Integer> getDel_rooms() {
        return del_rooms;
    }

    public void setDel_rooms(List<Integer> del_rooms) {
        this.del_rooms = del_rooms;
    }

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

    private List<Integer> del_rooms;
    private int floor_no;
    private List<Integer> roomnames;
}
