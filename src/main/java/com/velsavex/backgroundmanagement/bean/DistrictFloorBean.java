/*
 * Holds one floor's data: its id and name, department ids, device count, a common-door flag and
 * part_person, with plain getters and setters.
 */
package com.velsavex.backgroundmanagement.bean;

import java.io.Serializable;
import java.util.List;

public class DistrictFloorBean implements Serializable {

    /**
     * department_id : []
     * floor_id : 177a8c01067b52002e5c98c106e554fec344b158
     * floor_name : 第0层
     * devices_count : 0
     * is_common_door : false
     * part_person
     */

    private List<String> department_id;
    private String floor_id;
    private String floor_name;
    /**
     * Device count is kept as a String, so callers parse it before comparing or adding.
     */
    private String devices_count;
    private boolean is_common_door;
    /**
     * An int counter that defaults to 0, unlike devices_count, which is text.
     */
    private int part_person;

    public int getPart_person() {
        return part_person;
    }

    public void setPart_person(int part_person) {
        this.part_person = part_person;
    }

    /**
     * isIs_common_door follows the field name and returns false when never set.
     */
    public boolean isIs_common_door() {
        return is_common_door;
    }

    public void setIs_common_door(boolean is_common_door) {
        this.is_common_door = is_common_door;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this floor's data.
     */
    public List<String> getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(List<String> department_id) {
        this.department_id = department_id;
    }

    public String getFloor_id() {
        return floor_id;
    }

    public void setFloor_id(String floor_id) {
        this.floor_id = floor_id;
    }

    public String getFloor_name() {
        return floor_name;
    }

    public void setFloor_name(String floor_name) {
        this.floor_name = floor_name;
    }

    public String getDevices_count() {
        return devices_count;
    }

    public void setDevices_count(String devices_count) {
        this.devices_count = devices_count;
    }
}
