package com.velsavex.backgroundmanagement.bean;

import java.util.List;

/**
 * The rooms chosen on one floor, by room id, for a batch room request. room_ids is empty when none is chosen.
 */
public class DealRoomBean {

    /**
     * floor_no : 3
     * room_ids : [1597143647]
     */

    private int floor_no;
    private List<Integer> room_ids;

    public int getFloor_no() {
        return floor_no;
    }

    public void setFloor_no(int floor_no) {
        this.floor_no = floor_no;
    }

    public List<Integer> getRoom_ids() {
        return room_ids;
    }

    public void setRoom_ids(List<Integer> room_ids) {
        this.room_ids = room_ids;
    }
}
