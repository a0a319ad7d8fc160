/*
 * Describes one selectable room by building, room name, display text and a numeric type, plus a
 * selection flag.
 */
package com.velsavex.backgroundmanagement.bean;

public class ChooseRoomBean {

    /**
     * room_info : A座101
     * building : A座
     * room : 房间1
     * type : 1
     * isSelected :false
     */

    // unit name
    public String roomInfo;

    //build name
    public String building;

    //room name
    public String room;

    //unit size
    public int type;

    //if  check
    public boolean isSelected = false;

    /**
     * Sets only the descriptive fields; isSelected keeps its initial value false until setCheck is
     * called.
     */
    public ChooseRoomBean(String room_info, String building, String room, int type) {
        this.roomInfo = room_info;
        this.building = building;
        this.room = room;
        this.type = type;
    }

    public void setCheck(boolean check){
        this.isSelected = check;
    }

    /**
     * Lists every field, including the selection flag, for logging.
     */
    @Override
    public String toString() {
        return "ChooseRoomBean{" +
                "roomInfo='" + roomInfo + '\'' +
                ", building='" + building + '\'' +
                ", room='" + room + '\'' +
                ", type=" + type +
                ", isSelected=" + isSelected +
                '}';
    }
}
