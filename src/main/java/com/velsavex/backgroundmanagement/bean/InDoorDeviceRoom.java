/*
 * Serializable room record with public fields and a toString that prints every field for logging
 * or debugging.
 */
package com.velsavex.backgroundmanagement.bean;

import java.io.Serializable;

public class InDoorDeviceRoom implements Serializable {
    public String roomname;
    public int limit_resident_num;
    public int already_live_num;
    public boolean has_indoor_machine;
    public int room_id;

    @Override
    public String toString() {
        // roomname is the only value put in quotes, so a null name prints as roomname='null'. The
        // ints and the boolean print bare.
        return "InDoorDeviceRoom{" +
                "roomname='" + roomname + '\'' +
                ", limit_resident_num=" + limit_resident_num +
                ", already_live_num=" + already_live_num +
                ", has_indoor_machine=" + has_indoor_machine +
                ", room_id=" + room_id +
                '}';
    }
}
