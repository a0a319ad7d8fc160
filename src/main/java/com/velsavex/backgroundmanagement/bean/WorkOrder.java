/*
 * Serializable public-field record of a work order: its timing, its parties, its content, the room
 * it concerns and a numeric status.
 */
package com.velsavex.backgroundmanagement.bean;

import java.io.Serializable;

public class WorkOrder implements Serializable {
    public String dealer_name;
    public String starttime;
    public String UpdateAt;
    public String DeletedAt;
    public String name;
    public String date;
    public String UnitID;
    public String endtime;
    public int userid;
    public String CreatedAt;
    public String phone;
    public String deal_content;
    public String groupid;
    public String ownerName;
    public String content;
    public String work_uuid;
    public String room;
    /**
     * status and RoomId are ints, while the other ids, such as UnitID and groupid, are Strings.
     * userid and ID are also ints.
     */
    public int status;
    public String roomName;
    public int RoomId;
    public int ID;
    public String usertype;
}
